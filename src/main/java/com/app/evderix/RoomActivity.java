package com.app.evderix;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.evderix.listeners.AddRoomToDbCoroutine;
import app.evderix.listeners.RoomFailureListener;
import app.evderix.listeners.RoomJoinFailureListener;
import app.evderix.listeners.RoomJoinSuccessListener;
import app.evderix.listeners.RoomSuccessListener;
import app.evderix.listeners.RoomUpdateFailureListener;
import app.evderix.listeners.RoomUpdateSuccessListener;
import app.evderix.listeners.ViewIds;
import com.app.evderix.adapter.PagerViewAdapter;
import com.app.evderix.custom.IosDialog;
import com.app.evderix.database.SharedPref;
import com.app.evderix.model.Member;
import com.app.evderix.model.Room;
import com.app.evderix.util.DataUtils;
import com.app.evderix.util.ExtFuncUtilsKt;
import com.app.evderix.util.UtilExtKt;
import com.app.evderix.util.Utils;
import com.google.firebase.firestore.FirebaseFirestore;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import nl.joery.animatedbottombar.AnimatedBottomBar;

/**
 * Screen of a private room with the Files and Info tabs. Without extras it creates a new room,
 * with room_id it reopens a recent room, with room and link_id it enters a room from a link.
 */
public final class RoomActivity extends AppCompatActivity {

    /**
     * Id of the link the room was entered with, null when not entered from a link.
     */
    public String linkId;

    /**
     * Loading dialog shown until the room is ready.
     */
    public IosDialog dialog;

    /**
     * @param savedInstanceState Saved state from store bundle.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room);

        /** Setting this user as the room member. */
        UtilExtKt.prepareRoomEntry(this);

        /** Showing loading dialog until the room is ready. */
        dialog = new IosDialog(this);
        dialog.setInflateContainer((LinearLayout) findViewById(ViewIds.inflateContainer));
        dialog.setLayout(R.layout.layout_dialog_loading);
        dialog.show();
        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_loading);
        ((ImageView) dialog.getView().findViewById(ViewIds.imgLoading)).startAnimation(animation);

        final Intent intent = getIntent();
        if (intent.hasExtra("room")) {
            /** Entering a room from a link. */
            DataUtils.INSTANCE.setRoom((Room) intent.getSerializableExtra("room"));
            linkId = intent.getStringExtra("link_id");
            enterRoom(linkId);
        } else if (intent.hasExtra("room_id")) {
            /** Reopening a recent room. */
            FirebaseFirestore.getInstance().collection("private_room")
                    .document(intent.getStringExtra("room_id")).get()
                    .addOnSuccessListener(new RoomJoinSuccessListener(this))
                    .addOnFailureListener(new RoomJoinFailureListener(this));
        } else {
            /** Creating a new private room with this user as owner. */
            final String id = Utils.INSTANCE.generateId();
            final Room room = new Room();
            room.setId(id);
            room.setName(Utils.INSTANCE.getRoomNameFromId(id));
            room.setCreated_on(Utils.INSTANCE.getCurrentDate());
            // Until MainActivity has saved the server's value, a room lasts one day.
            room.setDuration(SharedPref.Companion.getPref(this, "private_room_duration", 1, "app_info"));
            room.setOwner_name(DataUtils.INSTANCE.getMember().getName());
            room.setOwner_id(DataUtils.INSTANCE.getMember().getId());
            room.setType("private_room_v1");
            DataUtils.INSTANCE.setRoom(room);
            FirebaseFirestore.getInstance().collection("private_room").document(id).set(room)
                    .addOnSuccessListener(new RoomSuccessListener(this))
                    .addOnFailureListener(new RoomFailureListener(this));
        }
    }

    /**
     * Writes this user as a member of the room, then sets up the pager.
     *
     * @param linkId Id of the link the room was entered with.
     */
    public void enterRoom(String linkId) {
        final Member member = DataUtils.INSTANCE.getMember();
        final RoomTask roomTask = new RoomTask(this);
        FirebaseFirestore.getInstance().collection("private_room").document(DataUtils.INSTANCE.getRoom().getId())
                .collection("members").document(member.getId()).set(member)
                .addOnSuccessListener(new RoomUpdateSuccessListener(roomTask))
                .addOnFailureListener(new RoomUpdateFailureListener(roomTask));
    }

    /**
     * Shows the Files tab and the owner's or the member's Info tab.
     *
     * @param activity Instance of RoomActivity.
     */
    public static final void setupViewPager(RoomActivity activity) {
        dismissLoadingFromCallback(activity);
        final boolean isOwner = Intrinsics.areEqual(DataUtils.INSTANCE.getRoom().getOwner_id(), DataUtils.INSTANCE.getMember().getId());
        final ViewPager viewPager = (ViewPager) activity.findViewById(ViewIds.viewPager);
        viewPager.setAdapter(new PagerViewAdapter(activity.getSupportFragmentManager(), isOwner));
        ((AnimatedBottomBar) activity.findViewById(ViewIds.bottom_bar)).setupWithViewPager(viewPager);
    }

    /**
     * Records the room in recent rooms on the IO dispatcher.
     *
     * @param activity Instance of RoomActivity.
     */
    public static final void launchRoomTask(RoomActivity activity) {
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, continuation) -> new AddRoomToDbCoroutine(activity).addRoomToDb(continuation));
    }

    /**
     * Ends the screen with an error message.
     *
     * @param activity Instance of RoomActivity.
     */
    public static final void exitWithError(RoomActivity activity) {
        dismissLoadingFromCallback(activity);
        ExtFuncUtilsKt.toast(activity, "Something went wrong");
        activity.finish();
    }

    /**
     * Dismisses the loading dialog.
     *
     * @param activity Instance of RoomActivity.
     */
    public static final void dismissLoadingFromCallback(RoomActivity activity) {
        if (activity.dialog != null) {
            activity.dialog.dismiss();
        }
    }

    /**
     * Keeps the activity for the member write callbacks.
     */
    public static final class RoomTask {
        public final RoomActivity roomActivity;

        public RoomTask(RoomActivity roomActivity) {
            this.roomActivity = roomActivity;
        }
    }
}
