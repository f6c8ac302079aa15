package com.app.evderix;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.evderix.listeners.EnterRoomAnimationListener;
import app.evderix.listeners.SplashCountDownTimer;
import app.evderix.listeners.SplashEndAnimationListener;
import app.evderix.listeners.ViewIds;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

/**
 * Launcher activity: shows the splash, then opens the home screen, or EnterRoomActivity when the
 * launch intent carries a room link.
 */
public final class SplashActivity extends AppCompatActivity {

    /**
     * @param savedInstanceState Saved state from store bundle.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        /** Resolving the launch intent for a pending room link. */
        final StartupTask startupTask = new StartupTask(this);
        FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent())
                .addOnSuccessListener(startupTask)
                .addOnFailureListener(startupTask);
    }

    /**
     * Plays the splash exit animation; its end opens MainActivity.
     *
     * @param activity Instance of SplashActivity.
     */
    public static final void playExitAnimation(SplashActivity activity) {
        final Animation animation = AnimationUtils.loadAnimation(activity, R.anim.anim_fade_out);
        animation.setAnimationListener(new SplashEndAnimationListener(activity));
        ((ImageView) activity.findViewById(ViewIds.imgLogo)).startAnimation(animation);
    }

    /**
     * Receives the dynamic link lookup for the launch intent.
     */
    public static final class StartupTask implements OnSuccessListener<PendingDynamicLinkData>, OnFailureListener {
        public final SplashActivity splashActivity;

        public StartupTask(SplashActivity splashActivity) {
            this.splashActivity = splashActivity;
        }

        @Override
        public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
            new SplashTask(this).start(pendingDynamicLinkData);
        }

        /**
         * A failed lookup is treated as a launch without a link.
         */
        @Override
        public void onFailure(Exception exc) {
            new SplashTask(this).start(null);
        }

        /**
         * Ends the splash: with a room link the room animation opens EnterRoomActivity, otherwise
         * the countdown plays the exit animation.
         */
        public static final class SplashTask {
            public final StartupTask parentTask;

            public SplashTask(StartupTask parentTask) {
                this.parentTask = parentTask;
            }

            public final void start(PendingDynamicLinkData pendingDynamicLinkData) {
                if (pendingDynamicLinkData != null && pendingDynamicLinkData.getLink() != null) {
                    final Animation animation = AnimationUtils.loadAnimation(parentTask.splashActivity, R.anim.anim_fade_out);
                    animation.setAnimationListener(new EnterRoomAnimationListener(this, pendingDynamicLinkData));
                    ((ImageView) parentTask.splashActivity.findViewById(ViewIds.imgLogo)).startAnimation(animation);
                } else {
                    new SplashCountDownTimer(this, 2000, 1000).start();
                }
            }
        }
    }
}
