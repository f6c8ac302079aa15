package app.evderix.listeners;

import android.content.Intent;

import com.app.evderix.MainActivity;
import com.app.evderix.RoomActivity;
import com.app.evderix.model.Room;
import com.app.evderix.util.DataUtils;
import com.app.evderix.util.ExtFuncUtilsKt;
import com.app.evderix.util.UtilExtKt;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

/**
 * Handles a loaded room that the user wants to join. A room that has not expired is entered. An
 * expired one sends the user back to MainActivity. If snapshot.exists() is false, the screen exits with
 * an error.
 */
public final class RoomJoinSuccessListener implements OnSuccessListener {
    public final RoomActivity roomActivity;

    @Override
    public void onSuccess(Object obj) {
        DocumentSnapshot snapshot = (DocumentSnapshot) obj;
        if (snapshot.exists()) {
            Room roomObject = snapshot.toObject(Room.class);
            if (roomObject != null) {
                DataUtils.INSTANCE.setRoom(roomObject);
                Room room = DataUtils.INSTANCE.getRoom();
                // The id is set on the instance that was just stored, so the room held by
                // DataUtils carries it.
                room.setId(snapshot.getId());
                // isExpired is true once the room's duration has run out since it was created
                if (!UtilExtKt.isExpired(DataUtils.INSTANCE.getRoom().getCreated_on(), DataUtils.INSTANCE.getRoom().getDuration())) {
                    this.roomActivity.enterRoom(this.roomActivity.linkId);
                    return;
                }
                RoomActivity.dismissLoadingFromCallback(this.roomActivity);
                this.roomActivity.startActivity(new Intent(this.roomActivity, MainActivity.class));
                this.roomActivity.finish();
                ExtFuncUtilsKt.toast(this.roomActivity, "Room already expired");
                return;
            }
            // A snapshot that yields no Room object throws here instead of taking the error exit.
            throw new NullPointerException();
        }
        RoomActivity.exitWithError(this.roomActivity);
    }

    public RoomJoinSuccessListener(RoomActivity roomActivity) {
        this.roomActivity = roomActivity;
    }
}
