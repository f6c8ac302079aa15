/*
 * Failure callback for a room update. Whatever the exception, it closes the outer RoomTask's
 * activity through RoomActivity.exitWithError.
 */
package app.evderix.listeners;

import com.app.evderix.RoomActivity;
import com.app.evderix.RoomActivity.RoomTask;
import com.google.android.gms.tasks.OnFailureListener;

public final class RoomUpdateFailureListener implements OnFailureListener {
    public final RoomTask outerTask;

    public RoomUpdateFailureListener(RoomTask roomTask) {
        this.outerTask = roomTask;
    }

    @Override
    public final void onFailure(Exception exc) {
        RoomActivity.exitWithError(this.outerTask.roomActivity);
    }
}
