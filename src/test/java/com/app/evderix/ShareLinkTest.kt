/*
 * Runs RoomActivity under Robolectric and shares the room link twice, first from the Files tab and
 * then from the Info tab. Each share must start a send intent that carries the same link. The
 * first share must also copy the link to the clipboard and store a record under the room's links
 * collection that names the member. Each share must log a link_share event. Firestore reads go
 * through field, which waits on settle, so a check only runs once the main looper has delivered
 * the pending listener.
 */
package com.app.evderix

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.app.evderix.fragment.FragmentFiles
import com.app.evderix.fragment.FragmentInfo
import com.app.evderix.util.DataUtils
import com.google.firebase.firestore.FirebaseFirestore
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** Job 14: the owner shares the room link from the Files tab (layoutShare) and the Info tab's label. */
@RunWith(RobolectricTestRunner::class)
class ShareLinkTest {

    /**
     * Advances the main looper 20 ms at a time for up to 200 rounds (4 s of looper time) and stops
     * early once until holds. The 5 ms real sleep between rounds lets work on other threads post
     * back. With the default condition it always runs all 200 rounds.
     */
    private fun settle(until: () -> Boolean = { false }) {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (until()) return
            Thread.sleep(5)
        }
    }

    /**
     * Reads one string field from a Firestore document. The success listener sets value, and
     * settle stops as soon as value is non-null. A field that never arrives leaves null after the
     * full wait, so the caller's assertEquals fails.
     */
    private fun field(path: String, name: String): String? {
        var value: String? = null
        FirebaseFirestore.getInstance().document(path).get().addOnSuccessListener { value = it.get(name, String::class.java) }
        settle { value != null }
        return value
    }

    @Test
    fun shareRoomLink() {
        AppProcess.start()
        // setup() drives the activity through create, start and resume, and settle() then runs the
        // work it posted before the tabs are used.
        val activity = Robolectric.buildActivity(RoomActivity::class.java, Intent()).setup().get()
        settle()
        val room = DataUtils.room
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val fragments = activity.supportFragmentManager.fragments

        // Files tab: the room's link is copied, handed to a share intent and logged.
        fragments.filterIsInstance<FragmentFiles>().single().requireView()
            .findViewById<LinearLayout>(R.id.layoutShare).performClick()
        settle()
        val link = room.link
        assertTrue(link, link.startsWith("https://roomlinks.example/"))
        // The shadow hands back started intents in start order, so the intent read after the Info
        // tab click is the one started after this one.
        val sent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals(link, sent.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals(link, clipboard.primaryClip!!.getItemAt(0).text.toString())

        // The link record is kept under the room.
        val record = "private_room/${room.id}/links/${DataUtils.roomLink.id}"
        // Each field call waits through its own settle window, so the three reads can take up to
        // three full windows.
        assertEquals(link, field(record, "link"))
        assertEquals(DataUtils.member.id, field(record, "member_id"))
        assertEquals(DataUtils.member.name, field(record, "member_name"))

        // Info tab: the same link (built once) is shared again.
        activity.findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        settle()
        fragments.filterIsInstance<FragmentInfo>().single().requireView()
            .findViewById<TextView>(R.id.tvShareLink).performClick()
        assertEquals(link, shadowOf(activity).nextStartedActivity.getStringExtra(Intent.EXTRA_TEXT))
        // room.link is unchanged after the second share, which shows the link was kept rather than
        // rebuilt.
        assertEquals(link, room.link)
        // Log lines under tag FA are matched by substring, so the two shares are told apart only
        // by their item_name values.
        val logged = ShadowLog.getLogsForTag("FA").map { it.msg }
        assertTrue(logged.toString(), logged.any { it.contains("link_share") && it.contains("item_name=files") })
        assertTrue(logged.toString(), logged.any { it.contains("link_share") && it.contains("item_name=info") })
    }
}
