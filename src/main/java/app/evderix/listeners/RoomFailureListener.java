/*
 * Reacts to a failed Play Services task by hiding the RoomActivity's loading state, then toasting
 * the exception message.
 */
package app.evderix.listeners;

import com.app.evderix.RoomActivity;
import com.app.evderix.util.ExtFuncUtilsKt;
import com.google.android.gms.tasks.OnFailureListener;

public final class RoomFailureListener implements OnFailureListener {

    public final RoomActivity activity;

    @Override
    public final void onFailure(Exception exc) {
        RoomActivity.dismissLoadingFromCallback(this.activity);
        // Java string concatenation renders a null getMessage() as the literal text null.
        ExtFuncUtilsKt.toast(this.activity, "Something went wrong " + exc.getMessage());
    }

    public RoomFailureListener(RoomActivity roomActivity) {
        this.activity = roomActivity;
    }
}
