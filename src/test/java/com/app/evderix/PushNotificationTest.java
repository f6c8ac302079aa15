/*
 * Feeds two messaging intents into a MyMessagingService built by Robolectric and inspects what the
 * shadow NotificationManager holds afterwards. The first message must create the notification
 * channel and post notification id 1 with its title and body. The second must replace that same
 * id, leaving exactly one notification.
 */
package com.app.evderix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import com.app.evderix.network.MyMessagingService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 18: a pushed message becomes the app's notification; the next one replaces it. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @Test
    public void messageBecomesNotificationAndNextOneReplacesIt() throws Exception {
        AppProcess.start();
        // create() runs the service's onCreate; no start command is needed because handleIntent is
        // called directly.
        MyMessagingService service = Robolectric.buildService(MyMessagingService.class).create().get();
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

        // As the messaging library hands a received message to the service: it builds the
        // RemoteMessage from the intent's extras and calls onMessageReceived.
        service.handleIntent(message("msg-1", "Room ready", "Your files are waiting"));
        // getNotification returns null for an id that was never posted, which assertNotNull
        // catches; id 1 is where both messages are expected to land.
        Notification first = shadowOf(manager).getNotification(1);
        assertNotNull(first);
        assertEquals("myNotification", first.getChannelId());
        // The platform posts no notification without a small icon.
        assertEquals(R.drawable.logo, first.getSmallIcon().getResId());
        assertNotNull(manager.getNotificationChannel("myNotification"));
        assertEquals("Room ready", first.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Your files are waiting", first.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        service.handleIntent(message("msg-2", "Room closing", "One hour left"));
        // A count of 1 after the second message shows that it replaced id 1 instead of adding a
        // second notification.
        assertEquals(1, shadowOf(manager).size());
        Notification second = shadowOf(manager).getNotification(1);
        assertEquals("Room closing", second.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("One hour left", second.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /**
     * Builds the broadcast intent the messaging library receives. google.message_id identifies
     * each message, and the gcm.notification extras form its notification part with the given
     * title and body.
     */
    private static Intent message(String id, String title, String body) {
        return new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("google.message_id", id)
                .putExtra("gcm.notification.e", "1")
                .putExtra("gcm.notification.title", title)
                .putExtra("gcm.notification.body", body);
    }
}
