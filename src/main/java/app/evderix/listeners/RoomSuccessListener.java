/*
 * Reacts to a successful Play Services task by setting up the RoomActivity's view pager and then
 * launching its room task.
 */
package app.evderix.listeners;

import com.app.evderix.RoomActivity;
import com.google.android.gms.tasks.OnSuccessListener;

public final class RoomSuccessListener implements OnSuccessListener {

    public final RoomActivity activity;

    @Override
    public void onSuccess(Object obj) {
        RoomActivity.setupViewPager(this.activity);
        RoomActivity.launchRoomTask(this.activity);
    }

    public RoomSuccessListener(RoomActivity roomActivity) {
        this.activity = roomActivity;
    }
}
