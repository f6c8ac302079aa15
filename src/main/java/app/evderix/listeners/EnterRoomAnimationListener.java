/*
 * Opens EnterRoomActivity when an animation ends, passing the dynamic link's URI as the
 * "room_link" extra, then finishes the splash activity reached through splashTask.parentTask.
 * Start and repeat events are ignored.
 */
package app.evderix.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.animation.Animation;

import com.app.evderix.EnterRoomActivity;
import com.app.evderix.SplashActivity.StartupTask.SplashTask;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

public final class EnterRoomAnimationListener implements Animation.AnimationListener {
    public final PendingDynamicLinkData dynamicLink;
    public final SplashTask splashTask;

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    public EnterRoomAnimationListener(SplashTask splashTask, PendingDynamicLinkData dynamicLink) {
        this.splashTask = splashTask;
        this.dynamicLink = dynamicLink;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Intent intent = new Intent(this.splashTask.parentTask.splashActivity, EnterRoomActivity.class);
        Uri uri = this.dynamicLink.getLink();
        // If getLink returns null, String.valueOf stores the text "null" as the extra instead of
        // throwing.
        intent.putExtra("room_link", String.valueOf(uri));
        this.splashTask.parentTask.splashActivity.startActivity(intent);
        // Finishing after startActivity takes the splash screen off the back stack, so Back does
        // not return to it.
        this.splashTask.parentTask.splashActivity.finish();
    }
}
