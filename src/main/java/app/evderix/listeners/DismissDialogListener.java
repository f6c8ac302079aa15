/*
 * Click handler whose only action is dismissing the IosDialog it was constructed with, for buttons
 * that simply close a dialog.
 */
package app.evderix.listeners;

import android.view.View;

import com.app.evderix.custom.IosDialog;

public final class DismissDialogListener implements View.OnClickListener {

    public final IosDialog dialog;

    public DismissDialogListener(IosDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
