/*
 * Cycles the player's resize mode fill, zoom, fit and back to fill on each click, keeping the
 * current mode's name in a shared one-element array.
 */
package app.evderix.listeners;

import android.view.View;

import com.app.evderix.OpenVideoActivity;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

public class ResizeModeListener implements View.OnClickListener {
    public final OpenVideoActivity activity;
    /**
     * A one-element array lets the mode persist between clicks and be seen by whoever passed it
     * in; element 0 must be non-null.
     */
    public final String[] currentMode;

    public ResizeModeListener(OpenVideoActivity activity, String[] currentMode) {
        this.activity = activity;
        this.currentMode = currentMode;
    }

    @Override
    public void onClick(View view) {
        // Any value other than these three names leaves the resize mode unchanged.
        if (currentMode[0].equals("fill")) {
            activity.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
            currentMode[0] = "zoom";
        } else if (currentMode[0].equals("zoom")) {
            activity.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            currentMode[0] = "fit";
        } else if (currentMode[0].equals("fit")) {
            activity.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            currentMode[0] = "fill";
        }
    }
}
