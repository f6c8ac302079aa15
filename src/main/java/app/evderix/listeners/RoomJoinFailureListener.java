/*
 * Failure callback for a room-join task. Any exception ends the screen through
 * RoomActivity.exitWithError, and the exception is not inspected.
 */
package app.evderix.listeners;

import com.app.evderix.RoomActivity;
import com.google.android.gms.tasks.OnFailureListener;

public final class RoomJoinFailureListener implements OnFailureListener {
    public final RoomActivity roomActivity;

    public RoomJoinFailureListener(RoomActivity roomActivity) {
        this.roomActivity = roomActivity;
    }

    @Override
    public final void onFailure(Exception exc) {
        RoomActivity.exitWithError(this.roomActivity);
    }
}
