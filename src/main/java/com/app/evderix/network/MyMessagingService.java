package com.app.evderix.network;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.google.firebase.messaging.FirebaseMessagingService;

import f.g.e.i_2;
import f.g.e.m_2;

import g.e.d.z.q;

import k.o.c.g_2;

@Keep
public final class MyMessagingService extends FirebaseMessagingService {

    /**
     * Every message is posted as notification id 1, so each new one replaces the previous
     * notification.
     */
    @Override
    public void onMessageReceived(q remoteMessage) {
        g_2.f(remoteMessage, "remoteMessage");
        super.onMessageReceived(remoteMessage);

        Context context = getApplicationContext();
        g_2.b(context, "applicationContext");
        // The channel must exist before posting on API 26+; creating one that already exists adds
        // no duplicate.
        setChannel(context);
        i_2 builder = new i_2(this, "myNotification");
        q.b titleSource = remoteMessage.m();
        // Title and body stay null when m() returns null.
        builder.e(titleSource != null ? titleSource.a : null);
        q.b bodySource = remoteMessage.m();
        builder.d(bodySource != null ? bodySource.b : null);
        builder.c(true);

        m_2 from = new m_2(this);
        g_2.b(from, "NotificationManagerCompat.from(this)");

        Notification notification = builder.a();
        Bundle bundle = notification.extras;
        boolean useSideChannel = false;
        if (bundle != null && bundle.getBoolean("android.support.useSideChannel")) {
            useSideChannel = true;
        }
        // With the side-channel extra set, the notification goes to the queued task and any
        // standard notification with id 1 is cancelled.
        if (useSideChannel) {
            int notificationId = 1;
            m_2.a task = new m_2.a(from.a_4.getPackageName(), notificationId, null, notification);

            synchronized (m_2.f_4) {
                if (m_2.g_3 == null) {
                    m_2.g_3 = new m_2.c(from.a_4.getApplicationContext());
                }
                m_2.g_3.g_3.obtainMessage(0, task).sendToTarget();
            }
            from.b.cancel(null, notificationId);
        } else {
            from.b.notify(null, 1, notification);
        }
    }

    private final void setChannel(Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel notificationChannel = new NotificationChannel("myNotification", "myNotification", 3);
            context.getSystemService(android.app.NotificationManager.class).createNotificationChannel(notificationChannel);
        }
    }
}
