/*
 * Small helpers used across the app: starting an activity, showing a short toast, and checking a
 * member against the member list in DataUtils. Others read a content URI's display name and size
 * through the ContentResolver and format byte counts as megabytes for ContentUploader's progress
 * reports.
 */
package com.app.evderix.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import com.app.evderix.model.Member;
import com.app.evderix.network.ContentUploader;

import java.text.DecimalFormat;

import kotlin.jvm.internal.Intrinsics;

public final class ExtFuncUtilsKt {

    @Keep
    public static final void goTo(Context context, Class<?> act) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(act, "act");
        Intent intent = new Intent(context, act);
        context.startActivity(intent);
    }

    public static final void toast(Context context, String msg) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(msg, "msg");
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Matches by ID with a null-safe comparison, so a null member matches a listed member whose ID
     * is null; any exception while iterating leaves the result false.
     */
    public static final boolean isMemberAvailable(Fragment fragment, Member member) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        boolean value = false;
        try {
            for(Member m: DataUtils.INSTANCE.getMemberList()){
                if(Intrinsics.areEqual(m.getId(), member != null ? member.getId() : null)){
                    value = true;
                    break;
                }
            }
        }catch (Exception e){

        }
        return value;
    }

    /**
     * When context is null or the provider returns no cursor, name stays null and String.valueOf
     * yields the text "null".
     */
    public static final String getName(Uri data, Context context) {
        Intrinsics.checkNotNullParameter(data, "data");
        Cursor cursor = null;
        ContentResolver contentResolver = context != null ? context.getContentResolver() : null;
        if (contentResolver != null) {
            cursor = contentResolver.query(data, null, null, null, null);
        }
        Integer columnIndex = null;
        if (cursor != null) {
            columnIndex = cursor.getColumnIndex("_display_name");
        }
        if (cursor != null) {
            // Moves to the first row before reading, and the finally block closes the cursor even
            // if reading throws.
            cursor.moveToFirst();
        }

        String name = null;
        try {
            if (columnIndex != null) {
                name = cursor.getString(columnIndex);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return String.valueOf(name);
    }

    public static final double getFileSize(Uri data, Context context) {
        Intrinsics.checkNotNullParameter(data, "data");
        Cursor cursor = null;
        if (context != null) {
            ContentResolver contentResolver = context.getContentResolver();
            cursor = contentResolver.query(data, null, null, null, null);
        }
        if (cursor != null) {
            int indexOfSize = cursor.getColumnIndex("_size");
            double size;
            try {
                cursor.moveToFirst();
                size = cursor.getLong(indexOfSize);
            } finally {
                cursor.close();
            }
            DecimalFormat df = new DecimalFormat("0.00");
            // Bytes become decimal megabytes, rounded to two places by formatting and then
            // parsing; for example, 1,234,567 bytes gives 1.23.
            double size2 = size / 1000000;
            return Double.parseDouble(df.format(size2));
        } else {
            // A null context, or a null cursor from the provider, ends here.
            throw new NullPointerException();
        }
    }

    public static final String toMB(ContentUploader uploader, long size) {
        Intrinsics.checkNotNullParameter(uploader, "uploader");
        DecimalFormat format = new DecimalFormat("0.00");
        // Divides by 1,000,000 rather than 1,048,576, so 1,500,000 bytes gives "1.50".
        return format.format(size / 1000000.0);
    }

}
