/*
 * Shows the current room's details from DataUtils.room: an expiry line, the title, a share-link
 * row, and a list of members kept up to date by a Firestore snapshot listener on the room's
 * members collection. onCreateView inflates the view, fills in the room data, attaches the adapter
 * and then registers the listener, which onDestroyView removes. Each added member document starts
 * FragmentMemberJoinCoroutine on the main thread; removed and modified documents are ignored. The
 * share label's own text serves as the link state. Helpers build a leave-room confirmation dialog
 * and a loading dialog on the host activity's inflate container.
 */
package com.app.evderix.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.Toast

import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.evderix.MainActivity
import com.app.evderix.R
import com.app.evderix.adapter.MemberAdapter
import com.app.evderix.custom.IosDialog
import app.evderix.listeners.tasks.UploadTaskRegistry
import com.app.evderix.util.DataUtils
import com.app.evderix.util.addDays
import com.app.evderix.util.getTimeRemaining
import com.app.evderix.util.DynamicLinkUtils
import com.app.evderix.util.Utils
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.QuerySnapshot

import app.data.local.store.LocalStore
import app.evderix.files.task.FragmentMemberJoinCoroutine
import kotlinx.android.synthetic.main.fragment_info_member.view.*
import kotlinx.android.synthetic.main.layout_dialog.view.*
import kotlinx.android.synthetic.main.layout_dialog_loading.view.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@Keep
class FragmentInfoMember : Fragment() {
    /**
     * Root view that every synthetic lookup such as v.tvExpire goes through, so it must be
     * assigned before setRoomData or any listener uses it.
     */
    private lateinit var v : View
    /**
     * Set only by showLoadingDialog; calling dismissLoadingDialog before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dialog: IosDialog
    var memberAdapter : MemberAdapter? = null
    /**
     * Assigned in gettingMembersFromRoom and released in onDestroyView, giving one active
     * registration per created view.
     */
    private lateinit var roomListener : ListenerRegistration
    private val TAG = "INF_FRAG_TAGER"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        v = inflater.inflate(R.layout.fragment_info_member, container, false)
        // Runs after inflation because it writes straight into the inflated views through v.
        setRoomData()
        // The member list shows DataUtils.memberList; the listener fills it while the view lives.
        memberAdapter = MemberAdapter(context)
        v.findViewById<RecyclerView>(R.id.recyclerView).also {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = memberAdapter
        }
        // The listener is registered only after the adapter is attached.
        gettingMembersFromRoom()
        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops snapshot events once the view is gone; each new onCreateView registers a fresh
        // listener.
        roomListener.remove()
    }

    @SuppressLint("SetTextI18n")
    private fun setRoomData() {



        // Expiry is created_on moved forward by duration in days through addDays. The text is set
        // only when the result has no "msg" entry, and otherwise the layout's text stays.
        val timeRemaining = getTimeRemaining(DataUtils.room.created_on.addDays(DataUtils.room.duration))
        if(timeRemaining["msg"] == null){
            v.tvExpire.text = "Expires in ${timeRemaining["primary"]} ${timeRemaining["secondary"]}"
        }


        var roomName = DataUtils.room.name
        // Both cases currently show the stored room name as the title
        if(roomName != Utils.getRoomNameFromId(DataUtils.room.id) ){
            v.edtTitle.setText(DataUtils.room.name)
        }else{
            v.edtTitle.setText(DataUtils.room.name)
        }

        // "only_me" hides the whole link group and skips building a link; any other value starts a
        // build.
        if(DataUtils.room.s_sharer == "only_me" ) {
            v.groupLink.visibility = View.GONE
        }
        else
        {
            // The first link build runs asynchronously; on success the label shows the short link
            // with an underline.
            DynamicLinkUtils.buildDynamicLink().addOnSuccessListener { result ->
                val shortLink = result.shortLink

                v.tvShareLink.text = shortLink.toString()
                // The underline is added to the view's other paint flags.
                v.tvShareLink.setPaintFlags(v.tvShareLink.paintFlags or Paint.UNDERLINE_TEXT_FLAG)
            }
                .addOnFailureListener {
                    v.tvShareLink.text = "Failed | Click to generate link"

                }
            v.tvShareLink.setOnClickListener {
                // The label text doubles as the link state: the failure text means retry, the
                // in-progress text means a build is running, and any other text is taken as a
                // ready link. The strings set at 116, 124 and 131 must match these checks exactly.
                if (v.tvShareLink.text == "Failed | Click to generate link") {
                    // The in-progress text is set before the retry starts, so a second tap during
                    // the build reaches the wait branch.
                    v.tvShareLink.text = "Generating Link..."
                    DynamicLinkUtils.buildDynamicLink().addOnSuccessListener { result ->
                        val shortLink = result.shortLink

                        // A link from a retry is shown without the underline that the first build
                        // adds.
                        v.tvShareLink.text = shortLink.toString()
                    }
                        .addOnFailureListener {
                            v.tvShareLink.text = "Failed | Click to generate link"

                        }
                } else if (v.tvShareLink.text == "Generating Link...") {
                    Toast.makeText(context, "Please wait | Already in progress", Toast.LENGTH_SHORT)
                        .show()
                } else {
                    // Copies and shares whatever the label currently shows, which is the short
                    // link from the first build or from a retry.
                    val link = v.tvShareLink.text
                    val clipboard: ClipboardManager =
                        context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // The label is copied to the clipboard under the label "Link".
                    val clip = ClipData.newPlainText("Link", link)
                    clipboard.setPrimaryClip(clip)

                    var sendIntent = Intent()
                    sendIntent.action = Intent.ACTION_SEND
                    sendIntent.putExtra(Intent.EXTRA_TEXT, link)
                    sendIntent.type = "text/plain"
                    // Sends a text/plain ACTION_SEND intent directly, without a chooser.
                    startActivity(sendIntent)
                    Toast.makeText(context, "Link Copied", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun dismissLoadingDialog(){
        // Closes only the dialog stored in the field by showLoadingDialog.
        dialog.dismiss()
    }

    private fun showLeaveRoomDialog(){
        // This local dialog shadows the field, so dismissLoadingDialog cannot close the leave
        // dialog.
        val dialog = IosDialog(context!!)
        // Assumes the fragment's context is an Activity; it is needed to find the container and to
        // finish the screen.
        val activity = context as Activity
        dialog.setInflateContainer(activity.findViewById<LinearLayout>(R.id.inflateContainer))
        dialog.setLayout(R.layout.layout_dialog)
        dialog.show()

        dialog.view.tvTitle.text = "Exit Room"
        dialog.view.tvDesc.text = "Are you sure you want to leave the room ?"
        dialog.view.tvPrimary.text = "Exit"
        dialog.view.tvSecondary.text = "Cancel"

        dialog.view.tvPrimary.setTextColor(ContextCompat.getColor(context!!, R.color.colorPrimaryAccent))
        dialog.view.tvPrimary.setOnClickListener {

            // Clears local storage, then cancels each registered upload task; an exception from
            // one task is caught so the remaining tasks are still cancelled.
            LocalStore.clear()
            for (task in UploadTaskRegistry.tasks) {
                try {
                    task.cancel()
                } catch (e: Exception) {
                    // failures of single tasks are ignored
                }
            }
            // Opens MainActivity and finishes the current activity, which ends this room screen.
            val intent = Intent(context!!,MainActivity::class.java)
            startActivity(intent)
            activity.finish()
        }

        // Cancel only dismisses the dialog and leaves the room state unchanged.
        dialog.view.tvSecondary.setOnClickListener(DismissClickListener(
            dialog
        ))

    }

    private fun showLoadingDialog(){
        // Stores the dialog in the field so that dismissLoadingDialog can close it later.
        dialog = IosDialog(context!!)
        val activity = activity
        dialog.setInflateContainer(activity?.findViewById<LinearLayout>(R.id.inflateContainer))
        dialog.setLayout(R.layout.layout_dialog_loading)
        dialog.show()

        // Starts the anim_loading animation on the dialog's loading image.
        dialog.view.imgLoading!!.also {
            startAnimation( it, R.anim.anim_loading)
        }
    }
    /**
     * Loads the animation resource, starts it on the view and returns it to the caller.
     */
    private fun startAnimation(view : View, id: Int ) : Animation {
        val animation = AnimationUtils.loadAnimation(context!!,id)
        view.startAnimation(animation)
        return animation
    }

    /**
     * Holds the dialog it closes, so one instance serves one dialog.
     */
    private class DismissClickListener(private val dialog: IosDialog) : View.OnClickListener{
        override fun onClick(view: View?) {
            dialog.dismiss()
        }
    }

    /**
     * Keeps a reference to the fragment so that the join coroutine can reach it through
     * this@MembersListener.
     */
    class MembersListener(fm : FragmentInfoMember) : EventListener<QuerySnapshot> {
        val fragment : FragmentInfoMember = fm
        override fun onEvent(value: QuerySnapshot?, error: FirebaseFirestoreException?) {
            // Only the changes are processed; Firestore's first snapshot reports every existing
            // member as ADDED, so the list fills on attach.
            val list = value!!.documentChanges
            for (dc in list) {

                when (dc.type) {

                    DocumentChange.Type.ADDED -> {
                        // Each added document gets its own coroutine on the main thread, which
                        // receives this listener and that change.
                        GlobalScope.launch( Dispatchers.Main ) { FragmentMemberJoinCoroutine(this@MembersListener, dc) }


                    }
                    DocumentChange.Type.REMOVED -> { }
                    DocumentChange.Type.MODIFIED -> {  }
                }
            }


        }

    }

    private fun gettingMembersFromRoom() {

        // Member documents are read from private_room/{room id}/members/ for the current
        // DataUtils.room.
        val reference = FirebaseFirestore.getInstance().collection("private_room/${DataUtils.room.id}/members/")
        roomListener = reference.addSnapshotListener(MembersListener(this))
    }
}
