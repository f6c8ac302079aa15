package app.evderix.listeners;

import com.app.evderix.RoomActivity;
import com.app.evderix.RoomActivity.RoomTask;

/**
 * Sets up the pager before launching the room task. The result object is ignored.
 */
public final class RoomUpdateSuccessListener<TResult> implements g.e.b.d.m.g_2 {
    public final RoomTask outerTask;

    @Override
    public void a(Object obj) {
        RoomActivity.setupViewPager(this.outerTask.roomActivity);
        RoomActivity.launchRoomTask(this.outerTask.roomActivity);
    }

    public RoomUpdateSuccessListener(RoomTask roomTask) {
        this.outerTask = roomTask;
    }
}
