/*
 * Covers joining a room through a shared link. roomLink stores a Room in Firestore, or skips
 * storing it for a missing room, sets it as DataUtils.room and builds a short link. open resolves
 * a VIEW intent through the package manager, so the manifest's filters rather than the test pick
 * EnterRoomActivity. A valid pasted link is reopened as a VIEW intent and resolved into a
 * RoomActivity start carrying the room and link id. Entering that room registers the user as a
 * member. Empty, foreign, expired, missing and unresolvable links each show their own status
 * message.
 */
package com.app.evderix

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.app.evderix.fragment.FragmentFiles
import com.app.evderix.fragment.FragmentInfoMember
import com.app.evderix.model.Member
import com.app.evderix.model.Room
import com.app.evderix.util.DataUtils
import com.app.evderix.util.DynamicLinkUtils
import com.app.evderix.util.Utils
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 8: Receive opens EnterRoomActivity; a room link is opened in the app and the room entered. */
@RunWith(RobolectricTestRunner::class)
class JoinByLinkTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val store get() = FirebaseFirestore.getInstance()

    @Before
    fun newUser() {
        AppProcess.start()
        app.getSharedPreferences("User_data", Context.MODE_PRIVATE).edit().clear().commit()
        // Each test starts as a new user with no cached member, so membership is created during
        // the test.
        DataUtils.member = null
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A room on the server (unless [created_on] is null) and a link the app made for it. */
    private fun roomLink(id: String, created_on: String?): String {
        // With a null created_on the room gets an empty creation date and is never written, so the
        // link points at a room the server lacks.
        val room = Room(id, "R", created_on ?: "", 1, "Ann", "owner-of-$id", "private_room_v1")
        if (created_on != null) store.collection("private_room").document(id).set(room)
        // buildDynamicLink takes no arguments, so the room it links to is set here first.
        DataUtils.room = room
        val task = DynamicLinkUtils.buildDynamicLink()
        // The link task completes only once the main looper runs.
        idle()
        return task.result.shortLink.toString()
    }

    private fun fromMain() = Robolectric.buildActivity(EnterRoomActivity::class.java,
        Intent(app, EnterRoomActivity::class.java).putExtra("isFromMain", true)).setup().get()

    /** Starts the intent as Android would: through the manifest's intent filters. */
    private fun open(intent: Intent): EnterRoomActivity {
        // resolveActivity gives null when no manifest filter matches the link, and the !! turns
        // that into a test failure.
        val target = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        assertEquals(EnterRoomActivity::class.java.name, target.name)
        // The resolved class is set on the intent so that Robolectric builds the activity from the
        // intent as resolved.
        intent.setClassName(app, target.name)
        return Robolectric.buildActivity(EnterRoomActivity::class.java, intent).setup().get().also { idle() }
    }

    @Test
    fun validLinkEntersRoomAsMember() {
        // nanoTime keeps each run's room id distinct.
        val id = "join_live_" + System.nanoTime()
        val link = roomLink(id, Utils.getCurrentDate())
        // roomLink left the generated link in DataUtils.roomLink; its id must reach RoomActivity
        // as link_id.
        val linkId = DataUtils.roomLink!!.id

        val enter = fromMain()
        enter.findViewById<EditText>(R.id.edtLink).setText(link)
        enter.findViewById<Button>(R.id.btnEnter).performClick()
        // Enter does not join directly: it reopens the link as a VIEW intent pinned to this app's
        // package and finishes its own screen.
        val view = shadowOf(enter).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("com.app.evderix", view.`package`)
        assertEquals(link, view.dataString)
        assertTrue(enter.isFinishing)

        // Opening that intent as Android would leads EnterRoomActivity to start RoomActivity with
        // the Room object and the link id.
        val start = shadowOf(open(view)).nextStartedActivity
        assertEquals(RoomActivity::class.java.name, start.component!!.className)
        assertEquals(id, (start.getSerializableExtra("room") as Room).id)
        assertEquals(linkId, start.getStringExtra("link_id"))

        val room = Robolectric.buildActivity(RoomActivity::class.java, start).setup().get()
        idle()
        val user = app.getSharedPreferences("User_data", Context.MODE_PRIVATE)
        // The member document is keyed by this user's id under the room's members collection.
        val doc = store.collection("private_room").document(id)
            .collection("members").document(user.getString("user_id", null)!!).get()
        idle()
        assertEquals(user.getString("user_name", null), doc.result.toObject(Member::class.java)!!.name)
        val pages = room.supportFragmentManager.fragments.map { it.javaClass }
        // A member gets FragmentInfoMember as the second page, where the owner in CreateRoomTest
        // gets FragmentInfo.
        assertEquals(listOf(FragmentFiles::class.java, FragmentInfoMember::class.java), pages)
    }

    @Test
    fun badLinksShowTheirMessages() {
        val enter = fromMain()
        val status = enter.findViewById<TextView>(R.id.tvStatus)
        // Enter with an empty field is rejected before the link is checked.
        enter.findViewById<Button>(R.id.btnEnter).performClick()
        assertEquals("Link can't be empty", status.text.toString())
        enter.findViewById<EditText>(R.id.edtLink).setText("https://example.org/room/share?id=42")
        enter.findViewById<Button>(R.id.btnEnter).performClick()
        assertEquals("Link not valid", status.text.toString())

        // An old creation time makes one room expired; a null time leaves the other with no server
        // document.
        val expired = roomLink("join_expired_" + System.nanoTime(), "2020-01-01 00:00:00")
        val missing = roomLink("join_missing_" + System.nanoTime(), null)
        for ((link, text) in listOf(expired to "This room is already expired", missing to "This link is not valid")) {
            val screen = open(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            assertEquals(text, screen.findViewById<TextView>(R.id.tvStatus).text.toString())
            // Neither case goes on to start RoomActivity.
            assertEquals(null, shadowOf(screen).nextStartedActivity)
        }

        // A link that cannot be resolved shows the link field and Enter button the message points at.
        val unresolved = open(Intent(Intent.ACTION_VIEW, Uri.parse("https://roomlinks.example/NotIssued")))
        assertEquals("Can't get link / Try to paste link in above field",
            unresolved.findViewById<TextView>(R.id.tvStatus).text.toString())
        assertEquals(View.VISIBLE, unresolved.findViewById<Group>(R.id.groupAllViews).visibility)
        assertEquals(View.VISIBLE, unresolved.findViewById<EditText>(R.id.edtLink).visibility)
    }
}
