/*
 * Wraps SharedPreferences in a companion object that callers reach through SharedPref.Companion.
 * Integer settings go to a preference file the caller names, while string user data always goes to
 * the file "User_data".
 */
package com.app.evderix.database;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Keep;

import com.app.evderix.util.Utils;

import kotlin.jvm.internal.DefaultConstructorMarker;

@Keep
public final class SharedPref {

    /**
     * The only instance, holding no state, so each method opens the preference file again on every
     * call.
     */
    public static final SharedPrefCompanion Companion = new SharedPrefCompanion(null);

    public static final class SharedPrefCompanion {

        public SharedPrefCompanion(DefaultConstructorMarker constructorMarker) {
        }

        public final void savePref(Context context, String key, int value, String prefName) {
            // apply writes in the background, so a failed write is not
            // reported.
            SharedPreferences.Editor edit = context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
            edit.putInt(key, value);
            edit.apply();
        }

        /**
         * Returns defVal when the key is absent, and getInt throws ClassCastException if a non-int
         * value is stored under the key.
         */
        public final int getPref(Context context, String key, int defVal, String prefName) {
            return context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getInt(key, defVal);
        }

        public final String putString(Context context, String key, String value) {
            SharedPreferences.Editor edit = context.getSharedPreferences("User_data", Context.MODE_PRIVATE).edit();
            edit.putString(key, value);
            edit.apply();
            // Returns the value unchanged so getUserValue can store a new value and hand it back
            // in one step.
            return value;
        }

        // A missing user id or user name is generated once and stored
        public final String getUserValue(Activity context, String key) {
            String str;
            String value = context.getSharedPreferences("User_data", Context.MODE_PRIVATE).getString(key, null);
            if (value != null) {
                return value;
            }
            switch (key) {
                case "user_id":
                    str = Utils.INSTANCE.generateId();
                    putString(context, key, str);
                    return str;
                case "user_name":
                    str = Utils.INSTANCE.getDeviceName();
                    putString(context, key, str);
                    return str;
            }
            // Any other absent key gives an empty string, not null, and nothing is stored for it.
            return "";
        }
    }
}
