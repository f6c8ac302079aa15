/*
 * Shows a room's files, lets members add files from the device and shares the room link.
 * onCreateView inflates the layout. setActions wires the add and share buttons from the room's
 * settings and whether the current member owns the room. initRecyclerView binds a ContentAdapter,
 * and gettingFilesFromRoom attaches a Firestore snapshot listener whose results go to
 * LoadFilesCoroutine on the IO dispatcher. Picked files return through onActivityResult with
 * request code 2, are appended to the shared DataUtils.contentList and announced to the adapter.
 * onDestroyView detaches the listener and clears the shared lists.
 */
package com.app.evderix.fragment

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.Keep
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.evderix.R
import com.app.evderix.adapter.ContentAdapter
import com.app.evderix.custom.IosDialog
import com.app.evderix.model.Content
import com.app.evderix.util.DataUtils
import com.app.evderix.util.DynamicLinkUtils
import com.app.evderix.util.Status
import com.app.evderix.util.Utils
import com.app.evderix.util.getFileName
import com.app.evderix.util.getFileSize
import app.evderix.files.task.LoadFilesCoroutine
import app.data.local.store.LocalStore
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.ListenerRegistration
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.normal.TedPermission

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

@Keep
class FragmentFiles : Fragment() {

    /**
     * Assigned in onCreateView, and every view lookup in this class goes through it, so no helper
     * may run before inflation.
     */
    lateinit var v: View
    val TAG = "FILE_FRG_TAGER"
    val firestore = FirebaseFirestore.getInstance()
    /**
     * Set by gettingFilesFromRoom and removed in onDestroyView; being lateinit, removing it before
     * it is assigned throws.
     */
    lateinit var roomListener: ListenerRegistration
    lateinit var i: Intent
    /**
     * Null until initRecyclerView runs; the notify calls use ?. and are skipped while null, but
     * the itemCount reads use !! and assume it is set.
     */
    var contentAdapter: ContentAdapter? = null
    /**
     * Holds only the latest loading dialog, because each showLoadingDialog call replaces it, and
     * dismissLoadingDialog closes whichever one is stored.
     */
    var dialog: IosDialog? = null

    /**
     * Actions 0 and 1 both open the file picker, and any other value throws.
     */
    class ActionClickListener(private val action : Int,private val files: FragmentFiles) : View.OnClickListener{
        override fun onClick(view: View) {
            when(action){
                0->{files.selectFilesFromStorage()}
                1->{files.selectFilesFromStorage()}
                else->{throw NullPointerException()}
            }
        }
    }

    /**
     * Starts the loading animation, then listens to private_room/{current room id}/contents
     * ordered by uploaded_on. Firestore calls the listener with the current result and again on
     * each change. The registration is kept so onDestroyView can stop it.
     */
    private fun gettingFilesFromRoom() {
        v.findViewById<ImageView>(R.id.imgLoadingFiles)
            .startAnimation(
                AnimationUtils.loadAnimation(
                    context,
                    R.anim.anim_loading
                )
            )
        val contentRef = firestore.collection("private_room")
            .document(DataUtils.room.id).collection("contents").orderBy("uploaded_on")
        roomListener = contentRef.addSnapshotListener(SnapshotListener(this))
    }

    /**
     * Each event is handed, together with this listener and its fragmentFiles reference, to
     * LoadFilesCoroutine in GlobalScope on the IO dispatcher. The error argument is not read, and
     * a null snapshot makes snapshot!! throw inside that coroutine.
     */
    class SnapshotListener(val fragmentFiles : FragmentFiles) : EventListener<QuerySnapshot> {
        override fun onEvent(snapshot: QuerySnapshot?, error: FirebaseFirestoreException?) {
            GlobalScope.launch(Dispatchers.IO) {
                LoadFilesCoroutine(this@SnapshotListener,snapshot!!).load()
            }
        }
    }

    /**
     * Requests storage read and write through TedPermission. Only on grant does it open a chooser
     * for GET_CONTENT of any type with multiple selection allowed, and denial does nothing.
     * Request code 2 is the value onActivityResult checks.
     */
    fun selectFilesFromStorage() {
        val permissionBuilder = TedPermission.create()
        permissionBuilder.setPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        permissionBuilder.setPermissionListener(object : PermissionListener {
            override fun onPermissionGranted() {
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.type = "*/*"
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                startActivityForResult(
                    Intent.createChooser(intent, "Select files to send"),
                    2
                )
            }

            override fun onPermissionDenied(deniedPermissions: List<String>?) {}
        })
        permissionBuilder.check()
    }

    private fun dismissLoadingDialog() {
        dialog?.dismiss()
    }

    /**
     * The layout manager is vertical with reverseLayout and stackFromEnd both true. Up to 100
     * off-screen item views are cached before recycling, and the same RecyclerView also gets a
     * vertical overscroll effect.
     */
    private fun initRecyclerView() {
        contentAdapter = ContentAdapter(context)
        v.findViewById<RecyclerView>(R.id.recyclerView).also {
            it.setItemViewCacheSize(100)
            it.layoutManager = LinearLayoutManager(
                it.context,
                LinearLayoutManager.VERTICAL, true
            ).apply { stackFromEnd = true }
            it.adapter = contentAdapter
            OverScrollDecoratorHelper.setUpOverScroll(v.findViewById<RecyclerView>(R.id.recyclerView),OverScrollDecoratorHelper.ORIENTATION_VERTICAL)
        }
    }

    /**
     * Owners see the how-it-works steps. With s_uploader "only_me", only the owner gets the add
     * action, and others lose the button and see "No files available". With "all_members",
     * everyone gets it. Any other value leaves the button without a listener. Sharing follows the
     * same pattern with s_sharer.
     */
    private fun setActions() {
        if (DataUtils.room.owner_id == DataUtils.member.id) {
            v.findViewById<TextView>(R.id.tvStatus)
                .text = "* How it works\nStep 1 : Add some files\nStep 2 : Share room link to receiver\nStep 3 : Receiver opens that link\nStep 4 : Now he/she can access this files"
        }

        if (DataUtils.room.s_uploader.equals("only_me")) {
            if (DataUtils.room.owner_id == DataUtils.member.id) {
                v.findViewById<LinearLayout>(R.id.layoutAdd).setOnClickListener(ActionClickListener(0,this))
            }
            else {
                v.findViewById<LinearLayout>(R.id.layoutAdd).visibility = View.GONE
                v.findViewById<TextView>(R.id.tvStatus)
                    .text = "No files available"
            }
        }
        else if (DataUtils.room.s_uploader.equals("all_members")){
            v.findViewById<LinearLayout>(R.id.layoutAdd).setOnClickListener(ActionClickListener(1,this))
        }

        if (DataUtils.room.s_sharer.equals("only_me")){
            if (DataUtils.room.owner_id == DataUtils.member.id) {
                v.findViewById<LinearLayout>(R.id.layoutShare).setOnClickListener {
                    // A blank link means none is cached yet. The dynamic link is built and its
                    // short link stored in DataUtils.room.link, so later taps skip the build and
                    // share directly.
                    if (DataUtils.room.link.isBlank()) {
                        showLoadingDialog()
                        DynamicLinkUtils.buildDynamicLink()
                            .addOnSuccessListener {
                                dismissLoadingDialog()
                                DataUtils.room.link = it.shortLink.toString()
                                shareRoomLink(DataUtils.room.link)
                            }.addOnFailureListener {
                                dismissLoadingDialog()
                                Toast.makeText(context, "Failed | Try Again", Toast.LENGTH_SHORT)
                                    .show()
                            }
                    } else {
                        shareRoomLink(DataUtils.room.link)
                    }
                }
            }
            else{
                v.findViewById<LinearLayout>(R.id.layoutShare).visibility = View.GONE
            }
        }
        else if (DataUtils.room.s_sharer.equals("all_members")){
            v.findViewById<LinearLayout>(R.id.layoutShare).setOnClickListener {
                if (DataUtils.room.link.isBlank()) {
                    showLoadingDialog()
                    DynamicLinkUtils.buildDynamicLink().addOnSuccessListener {
                        DataUtils.room.link = it.shortLink.toString()
                        dismissLoadingDialog()
                        shareRoomLink(DataUtils.room.link)
                    }.addOnFailureListener {
                        dismissLoadingDialog()
                        Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT)
                            .show()
                    }
                } else {
                    shareRoomLink(DataUtils.room.link)
                }
            }
        }
    }

    /**
     * Logs a link_share analytics event, then updates the shared roomLink record with the link,
     * current date and member before saving it. It copies the link to the clipboard, shows a toast
     * and starts an ACTION_SEND with the link as plain text.
     */
    private fun shareRoomLink(link : String) {

        val bundle = Bundle().also {
            it.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "link")
            it.putString(FirebaseAnalytics.Param.ITEM_NAME, "files")
        }

        FirebaseAnalytics.getInstance(context!!).logEvent("link_share", bundle)

        // The room link record is updated and handed to LocalStore only when one exists; copying
        // and sending the link happen either way.
        if (DataUtils.roomLink != null) {
            DataUtils.roomLink?.link = DataUtils.room.link
            DataUtils.roomLink?.created_on = Utils.getCurrentDate()
            DataUtils.roomLink?.member_id = DataUtils.member.id
            DataUtils.roomLink?.member_name = DataUtils.member.name
            LocalStore.saveLink(DataUtils.roomLink)
        }

        // If context is null, the cast of null to the non-null ClipboardManager type throws.
        val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Link",link)
        clipboard.setPrimaryClip(clip)

        Toast.makeText(getContext(),"Link Copied",Toast.LENGTH_SHORT).show()

        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_TEXT,link)
        intent.type = "text/plain"
        startActivity(intent)
    }

    /**
     * Builds a fresh IosDialog inflated into inflateContainer with the loading layout, shows it,
     * then spins its imgLoading view. The !! requires that view to exist once the dialog is shown.
     */
    private fun showLoadingDialog() {
        dialog = IosDialog(context!!)
        dialog?.setInflateContainer(v.findViewById<LinearLayout>(R.id.inflateContainer))
        dialog?.setLayout(R.layout.layout_dialog_loading)
        dialog?.show()
        startAnimation(
            dialog?.view?.findViewById<ImageView>(R.id.imgLoading)!!,
            R.anim.anim_loading
        )
    }

    /**
     * Returns the started animation, which showLoadingDialog does not use.
     */
    private fun startAnimation(img: View, animId: Int): Animation {
        val anim = AnimationUtils.loadAnimation(context, animId)
        img.startAnimation(anim)
        return anim
    }

    /**
     * resultCode is not checked; when data is null, neither branch runs and only the analytics
     * event is logged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Files picked in the chooser opened by selectFilesFromStorage
        if (requestCode == 2) {
            val bundle = Bundle().also {
                it.putString(FirebaseAnalytics.Param.ITEM_NAME,"file_select")
                it.putString(FirebaseAnalytics.Param.CONTENT_TYPE,"select")
            }
            FirebaseAnalytics.getInstance(context!!).logEvent("file_select",bundle)

            // A multiple selection arrives in clipData, and a single pick arrives in data.data,
            // handled by the else branch.
            if (data?.clipData != null) {
                val clipdataLength = data.clipData!!.itemCount
                val currentListSize = DataUtils.contentList.size
                // Each file's size is compared with 1200, the limit the toast calls 1.2 GB. Larger
                // files are skipped with a toast while the rest of the selection continues.
                for (i in 0..(clipdataLength - 1)) {
                    val fileUri = data.clipData!!.getItemAt(i).uri
                    val fileSize = fileUri!!.getFileSize(context)
                    if (fileSize <= 1200.0) {
                        // The new Content gets a generated id, file name, size, MIME type, two
                        // null fields, the member's name and id, the local uri, Status.U_REST and
                        // "content_v1".
                        DataUtils.contentList.add(
                            Content(
                                Utils.generateId(),
                                fileUri.getFileName(context),
                                fileSize,
                                Utils.getMimeType(
                                    context,
                                    fileUri
                                ),
                                null,
                                null,
                                DataUtils.member.name,
                                DataUtils.member.id,
                                fileUri,
                                Status.U_REST,
                                "content_v1"
                            )
                        )
                    }
                    else Toast.makeText(getContext(),"Files more than 1.2 GB currently not allowed",Toast.LENGTH_LONG).show()
                }
                // Announces only the appended range. For example, with 3 items already listed and
                // 4 picked, one of them too large, this notifies 3 items starting at position 3.
                // It then scrolls to the last item and hides the empty-state group, even when
                // every pick was rejected.
                contentAdapter?.notifyItemRangeInserted(currentListSize, DataUtils.contentList.size - currentListSize)
                v.findViewById<RecyclerView>(R.id.recyclerView)
                    .smoothScrollToPosition(contentAdapter!!.itemCount - 1)
                v.findViewById<Group>(R.id.groupNoFiles).visibility = View.GONE
            } else if (data != null) {
                val fileUri = data.data
                val fileSize = fileUri!!.getFileSize(context)
                if (fileSize <= 1200.0) {
                    DataUtils.contentList.add(
                        Content(
                            Utils.generateId(),
                            fileUri.getFileName(context),
                            fileSize,
                            Utils.getMimeType(
                                context,
                                fileUri
                            ),
                            null,
                            null,
                            DataUtils.member.name,
                            DataUtils.member.id,
                            fileUri,
                            Status.U_REST,
                            "content_v1"
                        )
                    )
                    // The single new item sits at the last index, so only that position is
                    // announced before the empty state is hidden and the list scrolled to it.
                    contentAdapter?.notifyItemInserted(DataUtils.contentList.size - 1)
                    v.findViewById<Group>(R.id.groupNoFiles).visibility = View.GONE
                    v.findViewById<RecyclerView>(R.id.recyclerView).smoothScrollToPosition(contentAdapter!!.itemCount - 1)
                } else Toast.makeText(
                    getContext(),
                    "Files more than 1.2 GB currently not allowed",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    //region LIFE_CYCLE

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // v must be assigned first because setActions, initRecyclerView and gettingFilesFromRoom
        // all find their views through it.
        v = inflater.inflate(R.layout.fragment_files, container, false)
        Log.d(TAG, "onCreateView: Fragemtn Files")
        setActions()
        initRecyclerView()
        gettingFilesFromRoom()
        return v
    }

    /**
     * Detaches the Firestore listener so no more snapshots are delivered after the view is gone.
     * It also clears the shared contentList and memberList so a new view starts from empty lists.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        roomListener.remove()
        DataUtils.contentList.clear()
        DataUtils.memberList.clear()
    }

    //endregion
}
