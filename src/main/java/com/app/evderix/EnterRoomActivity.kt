/*
 * Resolves a room link, checks it against the database and opens the room, or shows why it can't.
 * onCreate takes the link from the "room_link" extra, or else from a pending dynamic link, and
 * passes it to enterRoom. enterRoom checks the link's prefix and query parameters, shows a loading
 * dialog while it fetches the "private_room" document, and starts RoomActivity only when the
 * document exists and the room has not expired. Each failure writes its reason to tvStatus. The
 * Enter button does not call enterRoom; it relaunches a pasted link as a view intent.
 */
package com.app.evderix

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Group
import com.app.evderix.custom.IosDialog
import com.app.evderix.model.Room
import com.app.evderix.util.Utils
import com.app.evderix.util.isExpired
import com.app.evderix.util.prepareRoomEntry
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData

class EnterRoomActivity : AppCompatActivity() {

    private val TAG = "ERO_ACT_TAGER"
    /**
     * Loading dialog held so the Firestore callbacks and later calls can dismiss it; it stays null
     * until a valid "private_room_v1" link arrives.
     */
    private var dialog: IosDialog? = null

    /**
     * Links are checked in this order: the 25-character prefix, then that room_id and type are
     * present, then the type, then a Firestore lookup. A link that is exactly the prefix passes
     * the first check here, while the Enter button needs more than 25 characters.
     */
    private fun enterRoom(link: String) {
        if (link.length >= 25 && link.substring(0, 25) == "https://roomlinks.example") {
            // link_id is optional: it is passed to RoomActivity when present and is null
            // otherwise, and it never blocks entry.
            val roomId = Uri.parse(link).getQueryParameter("room_id")
            val roomType = Uri.parse(link).getQueryParameter("type")
            val refId = Uri.parse(link).getQueryParameter("link_id")
            Log.d(TAG, "enterRoom: $refId")
            Log.d(TAG, "enterRoom: $link / $roomId $roomType")
            if (roomId != null && roomType != null) {
                // Only "private_room_v1" is handled; any other type shows "Link not valid".
                if (roomType == "private_room_v1") {
                    // The dialog is inflated into the activity's inflateContainer, so the layout
                    // must contain that view.
                    dialog = IosDialog(this)
                    dialog?.setInflateContainer(findViewById<LinearLayout>(R.id.inflateContainer))
                    dialog?.setLayout(R.layout.layout_dialog_loading)
                    dialog?.show()
                    val progressBar = dialog?.view?.findViewById<ImageView>(R.id.imgLoading)!!
                    val rotateAnimation = AnimationUtils.loadAnimation(
                        this,
                        R.anim.anim_loading
                    )
                    progressBar.startAnimation(rotateAnimation)
                    // Asynchronous lookup keyed by room_id; the dialog stays up until either the
                    // success or the failure listener dismisses it.
                    Utils.firebaseFirestore.collection("private_room").document(roomId).get()
                        .addOnSuccessListener(OnSuccessListener {
                            dialog?.dismiss()
                            if (it.exists()) {
                                // The document id is not one of the mapped fields, so it is copied
                                // onto the Room by hand before the Room is passed on.
                                val room = it.toObject(Room::class.java)!!
                                room.id = it.id
                                // Entry, the analytics event and the launch all depend on
                                // created_on plus duration not being past; an expired room only
                                // updates the status text.
                                if (!room.created_on.isExpired(room.duration)) {
                                    prepareRoomEntry()
                                    val bundle = Bundle()
                                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "link")
                                    val mFirebaseAnalytics =
                                        FirebaseAnalytics.getInstance(this@EnterRoomActivity)
                                    mFirebaseAnalytics.logEvent("link_enter", bundle)
                                    // The whole Room object goes in the "room" extra, so
                                    // RoomActivity gets it without a second fetch.
                                    startActivity(
                                        Intent(this@EnterRoomActivity, RoomActivity::class.java)
                                            .putExtra(
                                                "room",
                                                room
                                            )
                                            .putExtra(
                                                "link_id",
                                                refId
                                            )
                                    )
                                } else {
                                    findViewById<TextView>(R.id.tvStatus).text =
                                        "This room is already expired"
                                }
                            } else {
                                findViewById<TextView>(R.id.tvStatus).text = "This link is not valid"
                            }
                        })
                        .addOnFailureListener(OnFailureListener {
                            dialog?.dismiss()
                            findViewById<TextView>(R.id.tvStatus).text = "Room not found"
                        })
                } else {
                    findViewById<TextView>(R.id.tvStatus).text = "Link not valid"
                }
            } else {
                // No dialog has been created on this path in the current call; dismiss only
                // matters if an earlier call left one, and the safe call skips a null.
                dialog?.dismiss()
                findViewById<TextView>(R.id.tvStatus).text = "Link not valid"
            }
        } else {
            // Blank input gets its own message; any other text without the prefix is reported as
            // not valid.
            if (link.isBlank()) {
                findViewById<TextView>(R.id.tvStatus).text = "Link can't be empty"
            } else {
                findViewById<TextView>(R.id.tvStatus).text = "Link not valid"
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_enter_room)
        // When opened from the main screen, nothing is resolved automatically and the paste field
        // stays as laid out. Otherwise all views are hidden while the link resolves, and they are
        // shown again only when no link can be obtained.
        if (!intent.getBooleanExtra("isFromMain", false)) {
            val group = findViewById<Group>(R.id.groupAllViews)
            group.visibility = View.INVISIBLE
            val intentLink = intent.getStringExtra("room_link")
            if (intentLink != null) {
                enterRoom(intentLink)
            } else {
                // With no explicit extra, the link is read from the launching intent as a dynamic
                // link; pendingDynamicLinkData is null when the intent carries none.
                FirebaseDynamicLinks.getInstance()
                    .getDynamicLink(intent)
                    .addOnSuccessListener(object : OnSuccessListener<PendingDynamicLinkData> {
                        override fun onSuccess(pendingDynamicLinkData: PendingDynamicLinkData?) {
                            if (pendingDynamicLinkData != null) {
                                val deepLink: Uri? = pendingDynamicLinkData.link
                                // A null link becomes the string "null", which fails the prefix
                                // check and shows "Link not valid".
                                enterRoom(deepLink.toString())
                            } else {
                                findViewById<Group>(R.id.groupAllViews).visibility =
                                    View.VISIBLE
                                findViewById<TextView>(R.id.tvStatus).text =
                                    "Can't get link / Try to paste link in above field"
                            }
                        }
                    })
                    .addOnFailureListener(object : OnFailureListener {
                        override fun onFailure(e: Exception) {
                            findViewById<Group>(R.id.groupAllViews).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tvStatus).text =
                                "Can't get link | Try to paste link in above field"
                        }
                    })
            }
        }

        // Pasted links are not resolved here: a link longer than 25 characters with the expected
        // prefix is sent as an ACTION_VIEW intent limited to this app's package, and this screen
        // finishes.
        findViewById<Button>(R.id.btnEnter).setOnClickListener {
            val link = findViewById<EditText>(R.id.edtLink).text.toString()
            if (!link.isBlank()) {
                if (link.length > 25) {
                    if (link.substring(0, 25) == "https://roomlinks.example") {
                        val linkIntent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                        linkIntent.setPackage("com.app.evderix")
                        startActivity(linkIntent)
                        finish()
                    } else {
                        findViewById<TextView>(R.id.tvStatus).text = "Link not valid"
                    }
                } else {
                    findViewById<TextView>(R.id.tvStatus).text = "Link not valid"
                }
            } else {
                findViewById<TextView>(R.id.tvStatus).text = "Link can't be empty"
            }
        }
    }

}
