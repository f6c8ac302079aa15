/*
 * Writes an update notice to the Utils/updates Firestore document, starts MainActivity and checks
 * the prompt it shows or hides. A cancelable notice for version 1.2.0 shows a title, Update and
 * Cancel, and Update opens the store page. A non-cancelable notice hides the primary button and
 * puts Update on the secondary one. The notices for 1.1.1 and 1.0.9 show no prompt at all. The
 * document is deleted after each test so it cannot reach later tests.
 */
package com.app.evderix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.google.firebase.firestore.FirebaseFirestore;
import java.util.HashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 3: Utils/updates with a newer version prompts for the update. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {

    /**
     * The notice is written and the looper idled before the activity is built, so the document is
     * in place when MainActivity starts. The second idle runs whatever MainActivity posted before
     * the caller checks the views.
     */
    private static MainActivity startWithUpdate(String versionName, boolean cancelable) throws Exception {
        AppProcess.start();
        Map<String, Object> update = new HashMap<>();
        update.put("versionName", versionName);
        update.put("isShowable", true);
        update.put("isCancelable", cancelable);
        FirebaseFirestore.getInstance().collection("Utils").document("updates").set(update);
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @After
    public void removeUpdate() {
        // idle() lets the delete go through before the next test starts.
        FirebaseFirestore.getInstance().collection("Utils").document("updates").delete();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cancelablePromptOpensStore() throws Exception {
        MainActivity main = startWithUpdate("1.2.0", true);
        assertEquals(View.VISIBLE, main.findViewById(R.id.inflateContainer).getVisibility());
        assertEquals("Update available", text(main, R.id.tvTitle));
        assertEquals("Update", text(main, R.id.tvPrimary));
        assertEquals("Cancel", text(main, R.id.tvSecondary));

        main.findViewById(R.id.tvPrimary).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store address is built from the app's package name, with the market scheme.
        assertEquals("market://details?id=com.app.evderix", store.getDataString());
    }

    @Test
    public void notCancelableKeepsOnlyUpdate_equalOrOlderShowsNothing() throws Exception {
        MainActivity main = startWithUpdate("2.0.0", false);
        // With isCancelable false, the primary button is GONE and the secondary one carries Update
        // instead of Cancel, so clicking the secondary must open the store.
        assertEquals(View.GONE, main.findViewById(R.id.tvPrimary).getVisibility());
        assertEquals("Update", text(main, R.id.tvSecondary));
        main.findViewById(R.id.tvSecondary).performClick();
        assertEquals("market://details?id=com.app.evderix", shadowOf(main).getNextStartedActivity().getDataString());

        // Each pass overwrites the notice and builds a new MainActivity, and the earlier
        // activities are left as they are. For both versions the whole inflateContainer is GONE,
        // so no part of the prompt shows.
        for (String version : new String[] {"1.1.1", "1.0.9"}) {
            main = startWithUpdate(version, true);
            assertEquals(View.GONE, main.findViewById(R.id.inflateContainer).getVisibility());
        }
    }
}
