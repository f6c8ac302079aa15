/*
 * Countdown that does nothing on each tick and plays the splash activity's exit animation once the
 * full time elapses.
 */
package app.evderix.listeners;

import android.os.CountDownTimer;

import com.app.evderix.SplashActivity;
import com.app.evderix.SplashActivity.StartupTask.SplashTask;

public final class SplashCountDownTimer extends CountDownTimer {
    public final SplashTask splashTask;

    @Override
    public void onTick(long millisUntilFinished) {
    }

    public SplashCountDownTimer(SplashTask splashTask, long millisInFuture, long countDownInterval) {
        // Both values are in milliseconds. The timer begins only when start() is called.
        super(millisInFuture, countDownInterval);
        this.splashTask = splashTask;
    }

    @Override
    public void onFinish() {
        SplashActivity.playExitAnimation(this.splashTask.parentTask.splashActivity);
    }
}
