/*
 * When an animation ends, moves from the splash screen to MainActivity and finishes the splash
 * activity. Start and repeat events do nothing.
 */
package app.evderix.listeners;

import android.content.Intent;
import android.view.animation.Animation;

import com.app.evderix.MainActivity;
import com.app.evderix.R;
import com.app.evderix.SplashActivity;

public final class SplashEndAnimationListener implements Animation.AnimationListener {
    public final SplashActivity splashActivity;

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    public SplashEndAnimationListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Intent intent = new Intent(this.splashActivity, MainActivity.class);
        this.splashActivity.startActivity(intent);
        // overridePendingTransition must follow startActivity so that these two animations replace
        // the default transition for this switch.
        this.splashActivity.overridePendingTransition(R.anim.anim_activity_fade_out, R.anim.anim_black);
        this.splashActivity.finish();
    }
}
