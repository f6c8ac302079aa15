package app.evderix.listeners;

import com.app.evderix.RoomActivity;

/**
 * Any failure while loading the room to join ends RoomActivity through exitWithError, and the
 * exception is ignored.
 */
public final class RoomJoinFailureListener implements g.e.b.d.m.f_2 {
    public final RoomActivity roomActivity;

    public RoomJoinFailureListener(RoomActivity roomActivity) {
        this.roomActivity = roomActivity;
    }

    @Override
    public final void d(Exception exc) {
        RoomActivity.exitWithError(this.roomActivity);
    }
}
