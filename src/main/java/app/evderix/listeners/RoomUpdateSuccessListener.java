/*
 * Success callback for a room update. It ignores the result, sets up the outer task's activity
 * view pager, and then launches its room task, in that order.
 */
package app.evderix.listeners;

import com.app.evderix.RoomActivity;
import com.app.evderix.RoomActivity.RoomTask;
import com.google.android.gms.tasks.OnSuccessListener;

public final class RoomUpdateSuccessListener implements OnSuccessListener {
    public final RoomTask outerTask;

    @Override
    public void onSuccess(Object obj) {
        RoomActivity.setupViewPager(this.outerTask.roomActivity);
        RoomActivity.launchRoomTask(this.outerTask.roomActivity);
    }

    public RoomUpdateSuccessListener(RoomTask roomTask) {
        this.outerTask = roomTask;
    }
}
