/*
 * Shows the details screen for the room held in DataUtils.room: an expiry label, an editable
 * title, a share link, two two-way settings (s_uploader and s_sharer) and a live member list.
 * onCreateView inflates the layout into v, then setRoomData fills the views and wires every
 * handler, and gettingMembersFromRoom attaches a Firestore snapshot listener whose registration
 * onDestroyView removes. Each setting or title change writes one field of the room's document in
 * the private_room collection. Only after that write succeeds are the buttons and the matching
 * field of DataUtils.room updated. A loading dialog kept in the dialog field is shown before each
 * write and dismissed in both its success and failure callbacks.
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
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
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
import com.app.evderix.util.DataUtils
import com.app.evderix.util.addDays
import com.app.evderix.util.getTimeRemaining
import com.app.evderix.util.DynamicLinkUtils
import com.app.evderix.util.Utils
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.firestore.FirebaseFirestore
import app.data.local.store.LocalStore
import app.evderix.listeners.tasks.UploadTaskRegistry
import app.evderix.files.task.MemberJoinCoroutine
import app.evderix.files.task.RoomNameUpdateCoroutine
import kotlinx.coroutines.Dispatchers
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.dynamiclinks.ShortDynamicLink
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.QuerySnapshot
import kotlinx.android.synthetic.main.fragment_info.view.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@Keep
class FragmentInfo : Fragment() {

    val TAG = "INF_FRAG_TAGER"
    /**
     * Root view inflated in onCreateView. Because it is lateinit, any method that reads v, such as
     * setRoomData, setSUploader or setSSharer, throws if it runs before that assignment.
     */
    lateinit var v: View
    /**
     * Stays null until onCreateView creates it with the fragment's context.
     */
    var memberAdapter: MemberAdapter? = null
    /**
     * Registration returned by addSnapshotListener in gettingMembersFromRoom, kept so
     * onDestroyView can detach the listener; it is null until that method runs.
     */
    var roomListener: ListenerRegistration? = null
    /**
     * Shared between showLoadingDialog, which replaces it with a new IosDialog on each call, and
     * dismissLoadingDialog, which closes whatever instance it holds; being lateinit, it must be
     * set by a show before any dismiss.
     */
    lateinit var dialog: IosDialog


    /**
     * Closes the dialog passed at construction; used as the Cancel action of the leave-room
     * dialog.
     */
    class DismissClickListener(private val dialog: IosDialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
        }
    }

    /**
     * Builds its own local IosDialog rather than using the dialog field, so dismissLoadingDialog
     * never closes it. The dialog is placed in the host activity's inflateContainer, and its
     * title, description and button texts are filled in after show(). Exit is coloured with
     * colorPrimaryAccent, and Cancel only dismisses.
     */
    @SuppressLint("SetTextI18n")
    private fun showLeaveRoomDialog() {
        val dialog = IosDialog(context!!)
        // Casting context to Activity requires the fragment to be attached to an activity;
        // hostActivity is captured so the Exit handler can finish it later.
        val hostActivity = context as Activity
        dialog.setInflateContainer(hostActivity.findViewById<LinearLayout>(R.id.inflateContainer))
        dialog.setLayout(R.layout.layout_dialog)
        dialog.show()
        dialog.view.findViewById<TextView>(R.id.tvTitle).text = "Exit Room"
        dialog.view.findViewById<TextView>(R.id.tvDesc).text =
            "Are you sure you want to leave the room ?"
        dialog.view.findViewById<TextView>(R.id.tvPrimary).text = "Exit"
        dialog.view.findViewById<TextView>(R.id.tvSecondary).text = "Cancel"
        dialog.view.findViewById<TextView>(R.id.tvPrimary).setTextColor(
            ContextCompat.getColor(
                context!!,
                R.color.colorPrimaryAccent
            )
        )
        dialog.view.findViewById<TextView>(R.id.tvPrimary)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(clickedView: View?) {

                    // Exit clears LocalStore first, then cancels every task in
                    // UploadTaskRegistry.tasks, each inside its own try.
                    LocalStore.clear()
                    for (task in UploadTaskRegistry.tasks) {
                        try {
                            task.cancel()
                        } catch (e: Exception) {
                            // a task that fails here is skipped
                        }
                    }
                    // A new MainActivity is started before the host activity is finished, so the
                    // user lands on MainActivity after leaving.
                    val intent = Intent(context!!, MainActivity::class.java)
                    startActivity(intent)
                    hostActivity.finish()

                }

            })
        dialog.view.findViewById<TextView>(R.id.tvSecondary)
            .setOnClickListener(DismissClickListener(dialog))
    }

    /**
     * Listens to the members subcollection at private_room/<room id>/members/, built from
     * DataUtils.room.id at the moment of the call. The registration goes into roomListener so
     * onDestroyView can stop it.
     */
    private fun gettingMembersFromRoom() {
        val path = "private_room/" + DataUtils.room.id + "/members/"
        roomListener = FirebaseFirestore.getInstance().collection(path)
            .addSnapshotListener(RoomMembersListener<QuerySnapshot>(this@FragmentInfo))
    }

    /**
     * Firestore event listener for the members collection that keeps a reference to the fragment
     * in fragment. T is generic, but onEvent casts every value to QuerySnapshot.
     */
    class RoomMembersListener<T>(val fragment: FragmentInfo) : EventListener<T> {

        /**
         * Walks the snapshot's documentChanges. On the first snapshot Firestore reports every
         * existing document as ADDED, so current members and later joiners take the same path.
         * Each ADDED change starts its own coroutine.
         */
        override fun onEvent(value: T?, error: FirebaseFirestoreException?) {
            value as QuerySnapshot?
            for (document in value!!.documentChanges) {
                // only the first change type (a member being added) is handled
                if (document.type == DocumentChange.Type.ADDED) {
                    // Runs MemberJoinCoroutine on Dispatchers.IO with this listener and the single
                    // change, one launch per added document.
                    GlobalScope.launch(
                        Dispatchers.IO, block = { MemberJoinCoroutine(
                            this@RoomMembersListener,
                            document
                        ) }
                    )
                }
            }
        }

    }

    /**
     * Logs a link_share analytics event, records the share in LocalStore when DataUtils.roomLink
     * exists, copies link to the clipboard and opens a share intent with it.
     */
    private fun shareRoomLink(link: String) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "link")
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "info")
        FirebaseAnalytics.getInstance(context!!).logEvent("link_share", bundle)

        // roomLink is refreshed and saved only when it already exists. Its link comes from
        // DataUtils.room.link rather than the link argument; the caller here passes that same
        // value.
        if (DataUtils.roomLink != null) {
            DataUtils.roomLink?.link = DataUtils.room.link
            DataUtils.roomLink?.created_on = Utils.getCurrentDate()
            DataUtils.roomLink?.member_id = DataUtils.member.id
            DataUtils.roomLink?.member_name = DataUtils.member.name
            LocalStore.saveLink(DataUtils.roomLink)
        }

        // The clipboard copy and the toast happen before the share intent starts, so the link
        // stays on the clipboard even if sharing is abandoned.
        val clipboard: ClipboardManager =
            context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Link", link)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(context, "Link Copied", Toast.LENGTH_SHORT).show()

        // An ACTION_SEND intent of type text/plain with the link in EXTRA_TEXT can be received by
        // any app that accepts shared text.
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, link)
            type = "text/plain"
        }
        startActivity(sendIntent)
    }

    /**
     * Fills the views from DataUtils.room and registers all click and focus handlers. It reads v,
     * so it must run after inflation, as onCreateView does.
     */
    private fun setRoomData() {
        // Expiry is created_on plus duration days, passed to getTimeRemaining. The label is set
        // only when the returned map has no msg entry, and otherwise keeps its layout text. If
        // primary were 3 and secondary were days, it would read Expires in 3 days.
        val expireData =
            getTimeRemaining(DataUtils.room.created_on.addDays(DataUtils.room.duration))
        if (expireData["msg"] == null) {
            v.tvExpire.text = "Expires in " + expireData["primary"] + " " + expireData["secondary"]
        }
        // A name that differs from the one Utils.getRoomNameFromId derives from the id is shown as
        // editable text. Otherwise the derived name appears only as a hint, so the field starts
        // empty.
        if (DataUtils.room.name != Utils.getRoomNameFromId(DataUtils.room.id)) {
            v.edtTitle.setText(DataUtils.room.name)
        } else {
            v.edtTitle.hint = DataUtils.room.name
        }
        // Results are delivered on TaskExecutors.MAIN_THREAD, so the listeners below can change
        // views directly.
        val dynamicLinkTask = DynamicLinkUtils.buildDynamicLink()
        // Only this first success path underlines the link, keeping the other paint flags; a link
        // produced by a retry is shown without the underline.
        dynamicLinkTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD,
            object : OnSuccessListener<Any> {
                @SuppressLint("SetTextI18n")
                override fun onSuccess(result: Any) {
                    // The result is cast to ShortDynamicLink, and the string form of shortLink is
                    // stored in DataUtils.room.link. That stored value is what shareRoomLink later
                    // sends.
                    val shortDynamicLink: ShortDynamicLink = result as ShortDynamicLink
                    DataUtils.room.link = "${shortDynamicLink.shortLink}"
                    v.tvShareLink.text = DataUtils.room.link
                    v.tvShareLink.paintFlags = v.tvShareLink.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                }
            })
        dynamicLinkTask.addOnFailureListener(TaskExecutors.MAIN_THREAD,
            object : OnFailureListener {
                @SuppressLint("SetTextI18n")
                override fun onFailure(e: Exception) {
                    // This exact text also works as state: the click handler compares
                    // tvShareLink.text against it to decide whether to retry.
                    v.tvShareLink.text =
                        "Failed | Click to generate link"
                }
            })
        // A tap depends on the label. The failure text starts a new build, Generating Link... only
        // shows a wait toast, and any other text is taken as a ready link and shared.
        v.tvShareLink.setOnClickListener(object : View.OnClickListener {
            override fun onClick(clickedView: View?) {
                val text = v.tvShareLink.text
                if (text == "Failed | Click to generate link") {
                    // The in-progress label is set before the build starts, so a second tap
                    // reaches the wait branch instead of starting another build.
                    v.tvShareLink.text = "Generating Link..."
                    val dynamicLinkTask = DynamicLinkUtils.buildDynamicLink()
                    dynamicLinkTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD,
                        object : OnSuccessListener<Any> {
                            @SuppressLint("SetTextI18n")
                            override fun onSuccess(result: Any) {
                                val shortDynamicLink: ShortDynamicLink = result as ShortDynamicLink
                                // Stores the retried link exactly as the first attempt does, so
                                // sharing afterwards uses it.
                                DataUtils.room.link = "${shortDynamicLink.shortLink}"
                                v.tvShareLink.text = DataUtils.room.link
                            }
                        })
                    dynamicLinkTask.addOnFailureListener(TaskExecutors.MAIN_THREAD,
                        object : OnFailureListener {
                            @SuppressLint("SetTextI18n")
                            override fun onFailure(e: Exception) {
                                // The same failure label as above, so a further tap retries again.
                                v.tvShareLink.text =
                                    "Failed | Click to generate link"
                            }
                        })
                } else if (text == "Generating Link...") {
                    Toast.makeText(context, "Please wait | Already in progress", Toast.LENGTH_SHORT)
                        .show()
                } else {
                    // Shares DataUtils.room.link, not the label text.
                    shareRoomLink(link = DataUtils.room.link)
                }
            }
        })

        // Styles the buttons from the stored s_uploader before the handlers are set. Values other
        // than only_me and all_members change nothing, so the layout's own look remains.
        setSUploader(DataUtils.room.s_uploader)
        v.btnOnlyMe.setOnClickListener(object : View.OnClickListener {
            override fun onClick(clickedView: View?) {
                // Tapping the option already selected does nothing. Otherwise the field is written
                // to the room document: success restyles the buttons and updates DataUtils.room,
                // while failure leaves both unchanged and shows a toast.
                if (DataUtils.room.s_uploader != "only_me") {
                    showLoadingDialog()
                    Utils.firebaseFirestore.collection("private_room")
                        .document(DataUtils.room.id)
                        .update("s_uploader", "only_me")
                        .addOnSuccessListener(TaskExecutors.MAIN_THREAD,
                            object : OnSuccessListener<Void> {
                                override fun onSuccess(result: Void?) {
                                    dismissLoadingDialog()
                                    setSUploader("only_me")
                                    DataUtils.room.s_uploader = "only_me"
                                }

                            })
                        .addOnFailureListener(TaskExecutors.MAIN_THREAD,
                            object : OnFailureListener {
                                override fun onFailure(e: Exception) {
                                    dismissLoadingDialog()
                                    Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT)
                                        .show()
                                }
                            })
                }
            }

        })
        // Same flow as btnOnlyMe, writing all_members to s_uploader.
        v.btnAllMembers.setOnClickListener(object : View.OnClickListener {
            override fun onClick(clickedView: View?) {
                if (DataUtils.room.s_uploader != "all_members") {
                    showLoadingDialog()
                    Utils.firebaseFirestore.collection("private_room")
                        .document(DataUtils.room.id)
                        .update("s_uploader", "all_members")
                        .addOnSuccessListener(TaskExecutors.MAIN_THREAD,
                            object : OnSuccessListener<Void> {
                                override fun onSuccess(result: Void?) {
                                    dismissLoadingDialog()
                                    setSUploader("all_members")
                                    DataUtils.room.s_uploader = "all_members"
                                }

                            })
                        .addOnFailureListener(TaskExecutors.MAIN_THREAD,
                            object : OnFailureListener {
                                override fun onFailure(e: Exception) {
                                    dismissLoadingDialog()
                                    Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT)
                                        .show()
                                }
                            })
                }
            }

        })

        // The s_sharer pair follows the same pattern: style from the stored value first, then one
        // handler per option that writes only when the value changes.
        setSSharer(DataUtils.room.s_sharer)
        v.btnSSharer_only_me.setOnClickListener(object : View.OnClickListener {
            override fun onClick(clickedView: View?) {
                // Skips the write when only_me is already stored; otherwise this mirrors the
                // s_uploader handlers with the s_sharer field.
                if (DataUtils.room.s_sharer != "only_me") {
                    showLoadingDialog()
                    Utils.firebaseFirestore.collection("private_room")
                        .document(DataUtils.room.id)
                        .update("s_sharer", "only_me")
                        .addOnSuccessListener(TaskExecutors.MAIN_THREAD,
                            object : OnSuccessListener<Void> {
                                override fun onSuccess(result: Void?) {
                                    dismissLoadingDialog()
                                    setSSharer("only_me")
                                    DataUtils.room.s_sharer = "only_me"
                                }

                            })
                        .addOnFailureListener(TaskExecutors.MAIN_THREAD,
                            object : OnFailureListener {
                                override fun onFailure(e: Exception) {
                                    dismissLoadingDialog()
                                    Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT)
                                        .show()
                                }
                            })
                }
            }

        })
        // Same as the handler above, for the all_members value of s_sharer.
        v.btnSSharer_all_members.setOnClickListener(object : View.OnClickListener {
            override fun onClick(clickedView: View?) {
                if (DataUtils.room.s_sharer != "all_members") {
                    showLoadingDialog()
                    Utils.firebaseFirestore.collection("private_room")
                        .document(DataUtils.room.id)
                        .update("s_sharer", "all_members")
                        .addOnSuccessListener(TaskExecutors.MAIN_THREAD,
                            object : OnSuccessListener<Void> {
                                override fun onSuccess(result: Void?) {
                                    dismissLoadingDialog()
                                    setSSharer("all_members")
                                    DataUtils.room.s_sharer = "all_members"
                                }

                            })
                        .addOnFailureListener(TaskExecutors.MAIN_THREAD,
                            object : OnFailureListener {
                                override fun onFailure(e: Exception) {
                                    dismissLoadingDialog()
                                    Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT)
                                        .show()
                                }
                            })
                }
            }

        })

        // The Update and Cancel actions are visible only while the title field has focus.
        v.edtTitle.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(focusedView: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    v.layoutTitleActions.visibility = View.VISIBLE
                } else {
                    v.layoutTitleActions.visibility = View.GONE
                }
            }
        }

        // Discards typed text by restoring the stored name with the same text-or-hint rule used in
        // setRoomData, then hides the keyboard.
        v.btnTitleCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(clickedView: View?) {
                v.layoutTitleActions.visibility = View.GONE
                v.edtTitle.clearFocus()
                if (DataUtils.room.name != Utils.getRoomNameFromId(DataUtils.room.id)) {
                    v.edtTitle.setText(DataUtils.room.name)
                } else {
                    v.edtTitle.setText("")
                    v.edtTitle.hint = DataUtils.room.name
                }
                val imm =
                    context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view?.windowToken, 0)
            }
        })

        v.btnTitleUpdate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(clickedView: View?) {
                // Titles must be 1 to 80 characters, and no write is made otherwise. An
                // 81-character title gets the Too many characters toast. length counts UTF-16 code
                // units, so some emoji count as two.
                val newTitle = v.edtTitle.text.toString()
                if (newTitle.isEmpty()) {
                    Toast.makeText(context, "Please enter title", Toast.LENGTH_SHORT).show()
                } else if (newTitle.length > 80) {
                    Toast.makeText(context, "Too many characters", Toast.LENGTH_SHORT).show()
                } else {
                    showLoadingDialog()
                    Utils.firebaseFirestore.collection("private_room")
                        .document(DataUtils.room.id)
                        .update("name", newTitle)
                        .addOnSuccessListener(TaskExecutors.MAIN_THREAD,
                            object : OnSuccessListener<Void> {
                                override fun onSuccess(result: Void?) {
                                    // The local name changes only after the server write succeeds,
                                    // and the field is reset to it.
                                    DataUtils.room.name = newTitle
                                    v.edtTitle.setText(DataUtils.room.name)
                                    v.edtTitle.clearFocus()
                                    v.layoutTitleActions.visibility = View.GONE
                                    // The screen may be gone by now, and then there is no
                                    // keyboard to hide.
                                    val imm =
                                        context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                                    imm?.hideSoftInputFromWindow(view?.windowToken, 0)
                                    // Launched in GlobalScope on the default dispatcher with the
                                    // fragment, after DataUtils.room.name already holds the new
                                    // title.
                                    GlobalScope.launch(
                                        block = { RoomNameUpdateCoroutine(this@FragmentInfo) }
                                    )
                                    // The loading dialog is dismissed last on success, after the
                                    // view updates and the launch.
                                    dismissLoadingDialog()
                                }

                            })
                        .addOnFailureListener(TaskExecutors.MAIN_THREAD,
                            object : OnFailureListener {
                                override fun onFailure(e: Exception) {
                                    dismissLoadingDialog()
                                    Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT)
                                        .show()
                                }
                            })
                }
            }

        })
    }

    /**
     * Highlights the chosen button with white text on bg_grad_primary and greys the other with
     * black text on bg_btn_disabled. It only changes looks, and callers store the value in
     * DataUtils.room themselves.
     */
    private fun setSUploader(action: String) {
        when (action) {
            "only_me" -> {
                v.btnOnlyMe.setTextColor(
                    ContextCompat.getColor(
                        context!!,
                        R.color.colorPrimaryWhite
                    )
                )
                v.btnOnlyMe.background = context!!.getDrawable(R.drawable.bg_grad_primary)
                v.btnAllMembers.setTextColor(
                    ContextCompat.getColorStateList(
                        context!!,
                        R.color.colorPrimaryBlack
                    )
                )
                v.btnAllMembers.background = context!!.getDrawable(R.drawable.bg_btn_disabled)
            }
            "all_members" -> {
                v.btnAllMembers.setTextColor(
                    ContextCompat.getColor(
                        context!!,
                        R.color.colorPrimaryWhite
                    )
                )
                v.btnAllMembers.background = context!!.getDrawable(R.drawable.bg_grad_primary)
                v.btnOnlyMe.setTextColor(
                    ContextCompat.getColorStateList(
                        context!!,
                        R.color.colorPrimaryBlack
                    )
                )
                v.btnOnlyMe.background = context!!.getDrawable(R.drawable.bg_btn_disabled)
            }
        }
    }

    /**
     * Same two-state styling as setSUploader, applied to the s_sharer buttons.
     */
    private fun setSSharer(action: String) {
        when (action) {
            "only_me" -> {
                v.btnSSharer_only_me.setTextColor(
                    ContextCompat.getColor(
                        context!!,
                        R.color.colorPrimaryWhite
                    )
                )
                v.btnSSharer_only_me.background = context!!.getDrawable(R.drawable.bg_grad_primary)
                v.btnSSharer_all_members.setTextColor(
                    ContextCompat.getColorStateList(
                        context!!,
                        R.color.colorPrimaryBlack
                    )
                )
                v.btnSSharer_all_members.background =
                    context!!.getDrawable(R.drawable.bg_btn_disabled)
            }
            "all_members" -> {
                v.btnSSharer_all_members.setTextColor(
                    ContextCompat.getColor(
                        context!!,
                        R.color.colorPrimaryWhite
                    )
                )
                v.btnSSharer_all_members.background = context!!.getDrawable(R.drawable.bg_grad_primary)
                v.btnSSharer_only_me.setTextColor(
                    ContextCompat.getColorStateList(
                        context!!,
                        R.color.colorPrimaryBlack
                    )
                )
                v.btnSSharer_only_me.background = context!!.getDrawable(R.drawable.bg_btn_disabled)
            }
        }
    }

    /**
     * Creates a new IosDialog into the dialog field each time. Every write handler pairs this with
     * one dismissLoadingDialog call on both its success and failure paths.
     */
    private fun showLoadingDialog() {
        //create the dialog view
        dialog = IosDialog(context!!)
        dialog.setInflateContainer(activity?.findViewById<LinearLayout>(R.id.inflateContainer))
        dialog.setLayout(R.layout.layout_dialog_loading)

        dialog.show()

        // The spinner image is looked up in the shown dialog's view and starts anim_loading.
        val img = dialog.view.findViewById<ImageView>(R.id.imgLoading)
        startAnimation(img!!, R.anim.anim_loading)
    }

    /**
     * Loads the animation resource with the fragment's context, starts it on view and returns it;
     * the one caller here does not use the returned value.
     */
    private fun startAnimation(view: View, resource: Int): Animation {
        val animation = AnimationUtils.loadAnimation(context!!, resource)
        view.startAnimation(animation)
        return animation

    }

    /**
     * Closes the dialog most recently created by showLoadingDialog.
     */
    private fun dismissLoadingDialog() {
        dialog.dismiss()
    }

    /**
     * v is assigned first because setRoomData and the RecyclerView lookup both read it. The member
     * listener is attached last, after the adapter is in place.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        v = inflater.inflate(R.layout.fragment_info, container, false)
        setRoomData()
        // The member list shows DataUtils.memberList; the listener fills it while the view lives.
        memberAdapter = MemberAdapter(context)
        v.findViewById<RecyclerView>(R.id.recyclerView).also {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = memberAdapter
        }
        gettingMembersFromRoom()
        return v
    }

    /**
     * Removing the registration stops Firestore callbacks once the view is gone. If the view is
     * recreated, onCreateView attaches a fresh listener.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        roomListener?.remove()
    }

}
