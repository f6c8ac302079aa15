/*
 * Dialog subclass that keeps a reference to the OpenVideoActivity so a back press can run the
 * activity's static exitFullscreen.
 */
package app.evderix.listeners;

import android.app.Dialog;
import android.content.Context;

import com.app.evderix.OpenVideoActivity;

/*
 * Fullscreen dialog hosting the player view; pressing back leaves fullscreen
 */
public class FullscreenDialog extends Dialog {
    public final OpenVideoActivity activity;
    public FullscreenDialog(OpenVideoActivity activity, Context context, int themeResId) {
        super(context, themeResId);
        this.activity = activity;
    }

    @Override
    public void onBackPressed() {
        // exitFullscreen runs first, then super.onBackPressed cancels the dialog itself.
        OpenVideoActivity.exitFullscreen(activity);
        super.onBackPressed();
    }
}
