/*
 * Seeds the app_info preferences and the Firestore Utils/app_info document, then starts
 * MainActivity. It checks what start-up writes back: the version name, an incremented open
 * counter, the room duration copied from the server, and an app_open analytics event logged under
 * the FA tag. It then taps Send and Receive and checks the activities each starts.
 */
package com.app.evderix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import com.app.evderix.fragment.FragmentRecent;
import com.google.firebase.firestore.FirebaseFirestore;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Job 2: the home screen's start-up work, its FragmentRecent, and Send / Receive. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeStartsUpAndNavigates() throws Exception {
        AppProcess.start();
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("app_info", 0);
        // With app_open at 4, one launch must leave it at 5 and log open_count=5.
        prefs.edit().clear().putInt("app_open", 4).commit();
        Map<String, Object> appInfo = new HashMap<>();
        appInfo.put("private_room_duration", 3);
        // Start-up must copy this server value of 3 into the local private_room_duration
        // preference.
        FirebaseFirestore.getInstance().collection("Utils").document("app_info").set(appInfo);
        shadowOf(Looper.getMainLooper()).idle();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("1.1.1", prefs.getString("version_name", null));
        assertEquals(5, prefs.getInt("app_open", 0));
        assertEquals(3, prefs.getInt("private_room_duration", 0));
        // Analytics is observed through Robolectric's captured log for the FA tag, matching the
        // exact logged text.
        assertTrue(ShadowLog.getLogsForTag("FA").stream()
                .anyMatch(l -> l.msg.equals("Logging event: app_open {open_count=5}")));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.viewContainer) instanceof FragmentRecent);

        main.findViewById(R.id.layoutSend).performClick();
        Intent send = shadowOf(main).getNextStartedActivity();
        assertEquals(RoomActivity.class.getName(), send.getComponent().getClassName());
        // No extras is the form in which RoomActivity creates a new room, as CreateRoomTest drives
        // it.
        assertNull(send.getExtras());

        main.findViewById(R.id.layoutReceive).performClick();
        Intent receive = shadowOf(main).getNextStartedActivity();
        assertEquals(EnterRoomActivity.class.getName(), receive.getComponent().getClassName());
        // Receive marks EnterRoomActivity as opened from home with isFromMain.
        assertTrue(receive.getBooleanExtra("isFromMain", false));
    }
}
