/*
 * Exercises the Info tab of a room the user has just created, against the Firestore and Room
 * database singletons. Each test builds RoomActivity with an empty intent, runs the main looper
 * through settle, and switches the ViewPager to page 1. It then finds the single FragmentInfo and
 * takes DataUtils.room as the cached room. That cached room is compared both with the screen and
 * with the server document. Server values are read back through field, which waits on an
 * asynchronous get, so each Firestore assertion follows a settle.
 */
package com.app.evderix

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.app.evderix.database.AppDatabase
import com.app.evderix.fragment.FragmentInfo
import com.app.evderix.model.Member
import com.app.evderix.util.DataUtils
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.runBlocking
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Job 15: the owner's Info tab of a room this user creates (Send -> RoomActivity with no extras). */
@RunWith(RobolectricTestRunner::class)
class OwnerInfoTest {

    /**
     * Alternates 20 ms of simulated main-looper time with 5 ms of real sleep, so work finishing on
     * background threads can post back. It returns early once until is true; otherwise it gives up
     * silently after 200 rounds (4 s of looper time) and leaves the caller's assertion to fail.
     * The default predicate is always false, so a plain settle() always runs all 200 rounds.
     */
    private fun settle(until: () -> Boolean = { false }) {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (until()) return
            Thread.sleep(5)
        }
    }

    /**
     * Reads one string field of a document by path: the success listener fills value and settle
     * polls for it. A missing field, a failed read and a read that outlasts settle's rounds all
     * return null, so null cannot be told apart from a timeout.
     */
    private fun field(path: String, name: String): String? {
        var value: String? = null
        FirebaseFirestore.getInstance().document(path).get().addOnSuccessListener { value = it.get(name, String::class.java) }
        settle { value != null }
        return value
    }

    @Test
    fun ownerInfoTab() {
        AppProcess.start()
        // The expiry text asserted below expects 3 days, the duration stored here; commit writes
        // synchronously, so the value is in place before the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_info", Context.MODE_PRIVATE).edit()
            .putInt("private_room_duration", 3).commit()
        val controller = Robolectric.buildActivity(RoomActivity::class.java, Intent()).setup()
        val activity = controller.get()
        settle()
        // Page 1 holds the Info tab; settle gives the pager time to attach its fragment before the
        // lookup.
        activity.findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        settle()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<FragmentInfo>().single()
        val v = fragment.requireView()
        val room = DataUtils.room

        // Time left in days, the default name only as hint, the short link on the label.
        val expire = v.findViewById<TextView>(R.id.tvExpire).text.toString()
        // Two texts are accepted because time passes between room creation and rendering: exactly
        // 3 days left reads 3 days 0 hours, while anything just under it reads 2 days 23 hours.
        assertTrue(expire, expire == "Expires in 3 days 0 hours" || expire == "Expires in 2 days 23 hours")
        val title = v.findViewById<EditText>(R.id.edtTitle)
        assertEquals("", title.text.toString())
        assertEquals(room.name, title.hint.toString())
        val label = v.findViewById<TextView>(R.id.tvShareLink)
        assertTrue(room.link, room.link.startsWith("https://roomlinks.example/"))
        assertEquals(room.link, label.text.toString())

        // Settings: the other option is written to the room document, the cached room follows.
        v.findViewById<Button>(R.id.btnOnlyMe).performClick()
        v.findViewById<Button>(R.id.btnSSharer_only_me).performClick()
        settle()
        // field re-reads the server copy, so these checks fail if the clicks only changed local
        // state; the next two lines check that the cached room was updated as well.
        assertEquals("only_me", field("private_room/${room.id}", "s_uploader"))
        assertEquals("only_me", field("private_room/${room.id}", "s_sharer"))
        assertEquals("only_me", room.s_uploader)
        assertEquals("only_me", room.s_sharer)

        // A member document added under the room -> "<name> joined" and a row in the list.
        FirebaseFirestore.getInstance().document("private_room/${room.id}/members/owner-info-m1")
            .set(Member(name = "Mia", join_date = "2024-01-01 10:00:00", type = "member_v1"))
        val list = v.findViewById<RecyclerView>(R.id.recyclerView)
        // Polls until the snapshot listener has bound exactly one row; the toast is read
        // afterwards, so it must come from that same update.
        settle { list.childCount == 1 }
        assertEquals("Mia joined", ShadowToast.getTextOfLatestToast())
        assertEquals("Mia", list.getChildAt(0).findViewById<TextView>(R.id.tvName).text.toString())

        // Title: saved on the server, then in recent rooms.
        title.setText("Trip photos")
        v.findViewById<Button>(R.id.btnTitleUpdate).performClick()
        settle()
        assertEquals("Trip photos", field("private_room/${room.id}", "name"))
        // getInstance returns a nullable value, and !! makes a missing database fail the test
        // here.
        val dao = AppDatabase.getInstance(activity)!!.recentRoomDao()
        // The recent-rooms write lands after the server update, so the DAO is polled under
        // runBlocking until a row with this id carries the new name; single then also fails if the
        // id appears twice.
        settle { runBlocking { dao.getAllRoom() }.any { it.id == room.id && it.name == "Trip photos" } }
        assertEquals("Trip photos", runBlocking { dao.getAllRoom() }.single { it.id == room.id }.name)

        // Leaving before a title write completes: the write still lands, and its result finds no screen.
        title.setText("Late title")
        v.findViewById<Button>(R.id.btnTitleUpdate).performClick()
        // The activity is torn down right after the click and before any settle, so the write's
        // callback can only arrive with no live screen. The test passes only if nothing crashes
        // and the server still receives the title.
        controller.pause().stop().destroy()
        settle()
        assertEquals("Late title", field("private_room/${room.id}", "name"))
    }

    @Test
    fun titleRulesLinkRetryAndFailedSetting() {
        AppProcess.start()
        val activity = Robolectric.buildActivity(RoomActivity::class.java, Intent()).setup().get()
        settle()
        activity.findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        settle()
        val v = activity.supportFragmentManager.fragments.filterIsInstance<FragmentInfo>().single().requireView()
        val room = DataUtils.room
        val title = v.findViewById<EditText>(R.id.edtTitle)
        val update = v.findViewById<Button>(R.id.btnTitleUpdate)

        // Both invalid titles are rejected at once with a toast, the second for being 81
        // characters long. The server name must still be the original one afterwards.
        title.setText("")
        update.performClick()
        assertEquals("Please enter title", ShadowToast.getTextOfLatestToast())
        title.setText("x".repeat(81))
        update.performClick()
        assertEquals("Too many characters", ShadowToast.getTextOfLatestToast())
        settle()
        assertEquals(room.name, field("private_room/${room.id}", "name"))

        // A failed link label retries on a click; a click while generating asks to wait.
        val label = v.findViewById<TextView>(R.id.tvShareLink)
        // The failed state is produced only by setting the label's text, so the retry depends on
        // what the label shows.
        label.text = "Failed | Click to generate link"
        label.performClick()
        assertEquals("Generating Link...", label.text.toString())
        // A second click while the label reads Generating Link... must not start another
        // generation, only toast.
        label.performClick()
        assertEquals("Please wait | Already in progress", ShadowToast.getTextOfLatestToast())
        settle()
        assertEquals(room.link, label.text.toString())
        assertTrue(room.link.startsWith("https://roomlinks.example/"))

        // A setting that cannot be written only toasts; buttons and cached room stay.
        FirebaseFirestore.getInstance().document("private_room/${room.id}").delete()
        settle()
        v.findViewById<Button>(R.id.btnOnlyMe).performClick()
        settle()
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast())
        // The cached room keeps its previous value, so a failed write is not applied locally.
        assertEquals("all_members", room.s_uploader)
    }
}
