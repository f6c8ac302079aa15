/*
 * Click handler that dismisses the given IosDialog and then calls the activity's onBackPressed, so
 * one tap both closes the dialog and performs the activity's back action.
 */
package app.evderix.listeners;

import android.view.View;

import com.app.evderix.MainActivity;
import com.app.evderix.custom.IosDialog;

public final class DismissAndExitListener implements View.OnClickListener {

    public final MainActivity activity;
    public final IosDialog dialog;

    public DismissAndExitListener(MainActivity activity, IosDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        activity.onBackPressed();
    }
}
