/*
 * Launches SplashActivity the way the launcher does and checks which activity it starts next. With
 * no data it waits out a delay and opens MainActivity. With a short link built by DynamicLinkUtils
 * it opens EnterRoomActivity and passes the full deep link in the room_link extra. Looper time is
 * advanced explicitly, so each delay elapses only when the test idles for it.
 */
package com.app.evderix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import com.app.evderix.model.Room;
import com.app.evderix.util.DataUtils;
import com.app.evderix.util.DynamicLinkUtils;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: the launcher activity opens home, or EnterRoomActivity for a room link. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        AppProcess.start();
    }

    /**
     * Builds an explicit launcher intent for SplashActivity, with data as the incoming link (null
     * for a plain launch). It runs the activity to resumed and drains the main looper once.
     */
    private static SplashActivity launch(Uri data) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class).setData(data);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    @Test
    public void withoutLinkCountdownThenHome() {
        SplashActivity splash = launch(null);
        // Nothing has started right after launch, so the move to home is delayed. Idling 5 s of
        // looper time then lets that delay run out.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void roomLinkOpensEnterRoom() {
        Room room = new Room();
        room.setId("start-test-room");
        DataUtils.INSTANCE.setRoom(room);
        // The link is built for the room set just above, so that room's id becomes the room_id
        // parameter. idle() lets the task complete before getResult() reads it.
        Task<ShortDynamicLink> task = DynamicLinkUtils.buildDynamicLink();
        shadowOf(Looper.getMainLooper()).idle();
        Uri shortLink = task.getResult().getShortLink();
        // The expected deep link holds the room id, a fixed type value and the id of DataUtils'
        // room link as it stands after the link was built.
        String deepLink = "https://roomlinks.example/param?room_id=start-test-room&type=private_room_v1&link_id="
                + DataUtils.INSTANCE.getRoomLink().getId();

        SplashActivity splash = launch(shortLink);
        // Only 2 s of looper time are idled here, against 5 s for the plain launch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(EnterRoomActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(deepLink, next.getStringExtra("room_link"));
        assertTrue(splash.isFinishing());
    }
}
