/*
 * Checks MainActivity's back handling. The interstitial ad loaded at start-up is shown on back,
 * and once it closes an Exit App dialog appears in inflateContainer. backToDialog runs that
 * sequence on a fresh activity, because the shown ad is no longer loaded. The test calls it twice:
 * once to cancel the dialog and once to confirm exit.
 */
package com.app.evderix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.app.evderix.util.AdUtils;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 4: Back on home shows the interstitial, then the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static MainActivity backToDialog() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The load is asserted so that the back press below goes through the ad path.
        assertTrue(AdUtils.isInterstitialAdLoaded());
        main.onBackPressed();
        assertFalse(AdUtils.isInterstitialAdLoaded()); // the ad is being shown
        shadowOf(Looper.getMainLooper()).idle(); // the ad is closed
        assertEquals(View.VISIBLE, main.findViewById(R.id.inflateContainer).getVisibility());
        assertEquals("Exit App", text(main, R.id.tvTitle));
        assertEquals("Exit", text(main, R.id.tvPrimary));
        assertEquals("Cancel", text(main, R.id.tvSecondary));
        return main;
    }

    @Test
    public void backShowsAdThenExitDialog() throws Exception {
        AppProcess.start();
        MainActivity main = backToDialog();
        main.findViewById(R.id.tvSecondary).performClick();
        // Advancing one second of clock time runs any delayed work the click posts before
        // visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, main.findViewById(R.id.inflateContainer).getVisibility());
        assertFalse(main.isFinishing());

        main = backToDialog();
        main.findViewById(R.id.tvPrimary).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Exit finishes the activity, whereas Cancel above only hid the dialog.
        assertTrue(main.isFinishing());
    }
}
