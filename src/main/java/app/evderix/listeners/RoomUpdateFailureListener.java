package app.evderix.listeners;

import com.app.evderix.RoomActivity;
import com.app.evderix.RoomActivity.RoomTask;

/**
 * Any reported failure ends the outer task's RoomActivity through exitWithError, and the exception
 * is ignored.
 */
public final class RoomUpdateFailureListener implements g.e.b.d.m.f_2 {
    public final RoomTask outerTask;

    public RoomUpdateFailureListener(RoomTask roomTask) {
        this.outerTask = roomTask;
    }

    @Override
    public final void d(Exception exc) {
        RoomActivity.exitWithError(this.outerTask.roomActivity);
    }
}
