package app.evderix.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.animation.Animation;

import com.app.evderix.EnterRoomActivity;
import com.app.evderix.SplashActivity.StartupTask.SplashTask;

/**
 * When the animation ends, opens EnterRoomActivity with the deep link taken from the dynamic link
 * data.
 */
public final class EnterRoomAnimationListener implements Animation.AnimationListener {
    public final g.e.d.p.b dynamicLink;
    public final SplashTask splashTask;

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    public EnterRoomAnimationListener(SplashTask splashTask, g.e.d.p.b dynamicLink) {
        this.splashTask = splashTask;
        this.dynamicLink = dynamicLink;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Intent intent = new Intent(this.splashTask.parentTask.splashActivity, EnterRoomActivity.class);
        Uri uri = null;
        g.e.d.p.d.a linkData = this.dynamicLink.a;
        if (linkData != null) {
            String deepLink = linkData.f;
            if (deepLink != null) {
                uri = Uri.parse(deepLink);
            }
        }
        // String.valueOf turns a missing link into the text "null" instead of leaving out the
        // extra, so "room_link" is always present. Its value may still be "null".
        intent.putExtra("room_link", String.valueOf(uri));
        this.splashTask.parentTask.splashActivity.startActivity(intent);
        this.splashTask.parentTask.splashActivity.finish();
    }
}
