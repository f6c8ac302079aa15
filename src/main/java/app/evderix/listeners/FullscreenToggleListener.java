/*
 * Toggles the video player between its normal layout and a fullscreen dialog, using the activity's
 * isFullscreen flag to choose the direction and flipping it afterwards.
 */
package app.evderix.listeners;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;

import com.app.evderix.OpenVideoActivity;

public class FullscreenToggleListener implements View.OnClickListener {
    public final OpenVideoActivity activity;

    public FullscreenToggleListener(OpenVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.isFullscreen) {
            // Exit fullscreen
            OpenVideoActivity.exitFullscreen(activity);
            activity.isFullscreen = false;
        } else {
            // Enter fullscreen
            activity.fullscreenDialog = new FullscreenDialog(activity, activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // Remove player view from current layout and add to dialog layout
            ((ViewGroup) activity.playerView.getParent()).removeView(activity.playerView);
            activity.fullscreenDialog.addContentView(activity.playerView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
            activity.fullscreenDialog.show();
            // The flag is set only after the dialog is shown, so the next click takes the exit
            // branch.
            activity.isFullscreen = true;
        }
    }
}
