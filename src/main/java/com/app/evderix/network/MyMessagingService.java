/*
 * Turns each incoming Firebase Cloud Messaging message into a local notification. The notification
 * channel is ensured first. A builder for that channel is then filled from the message's
 * notification title and body and posted with the fixed ID 1, so a newer message replaces the one
 * still shown.
 */
package com.app.evderix.network;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.Keep;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.app.evderix.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class MyMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Intrinsics.checkNotNullParameter(remoteMessage, "remoteMessage");
        super.onMessageReceived(remoteMessage);

        Context context = getApplicationContext();
        // On Android 8.0 and later, a notification posted to a channel that does not exist is not
        // shown, so the channel is created before notify.
        setChannel(context);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "myNotification");
        RemoteMessage.Notification titleSource = remoteMessage.getNotification();
        // Title and body stay null when getNotification() returns null.
        builder.setContentTitle(titleSource != null ? titleSource.getTitle() : null);
        RemoteMessage.Notification bodySource = remoteMessage.getNotification();
        builder.setContentText(bodySource != null ? bodySource.getBody() : null);
        // Tapping the notification dismisses it.
        builder.setAutoCancel(true);
        // The platform refuses to post a notification without a small icon.
        builder.setSmallIcon(R.drawable.logo);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);

        Notification notification = builder.build();
        notificationManager.notify(1, notification);
    }

    private final void setChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel with an ID that already exists adds nothing new, so calling this
            // on every message is harmless.
            NotificationChannel notificationChannel = new NotificationChannel("myNotification", "myNotification", NotificationManager.IMPORTANCE_DEFAULT);
            context.getSystemService(NotificationManager.class).createNotificationChannel(notificationChannel);
        }
    }
}
