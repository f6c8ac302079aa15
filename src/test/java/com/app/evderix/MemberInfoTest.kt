/*
 * Opens RoomActivity the way a link join does, with Room and link_id extras, switches the
 * ViewPager to its second page and checks FragmentInfoMember. enter builds a room created 90
 * minutes earlier with a duration of 3 and a chosen sharer setting, then verifies the expiry text
 * and the title. The tests cover the share-link label (copy and share, retry after failure, the
 * busy toast), the live member list, and the hidden label when the sharer is only_me. settle
 * advances the looper in 20 ms steps up to 200 times and stops early once its condition holds.
 */
package com.app.evderix

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.app.evderix.fragment.FragmentInfoMember
import com.app.evderix.model.Member
import com.app.evderix.model.Room
import com.google.firebase.firestore.FirebaseFirestore
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Job 16: the member's Info tab of a room entered from a link (as EnterRoomActivity starts it). */
@RunWith(RobolectricTestRunner::class)
class MemberInfoTest {

    private fun settle(until: () -> Boolean = { false }) {
        for (i in 0 until 200) {
            // idleFor also moves the clock forward, so delayed posts run, unlike a plain idle.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (until()) return
            Thread.sleep(5)
        }
    }

    private fun enter(id: String, sharer: String): Pair<FragmentActivity, View> {
        AppProcess.start()
        // Created 90 minutes ago, lasting 3 days.
        val created = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date(System.currentTimeMillis() - 90 * 60_000L))
        val room = Room(id, "Holiday", created, 3, "Olga", "owner-of-$id",
            "private_room_v1", s_sharer = sharer)
        val intent = Intent().putExtra("room", room).putExtra("link_id", "link-$id")
        val activity = Robolectric.buildActivity(RoomActivity::class.java, intent).setup().get()
        settle()
        // Switching to page 1 and settling makes the Info fragment's view available to
        // requireView.
        activity.findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        settle()
        val v = activity.supportFragmentManager.fragments.filterIsInstance<FragmentInfoMember>().single().requireView()
        // Three days from creation minus the 90 minutes already passed leaves 70 h 30 min, shown
        // truncated as 2 days 22 hours.
        assertEquals("Expires in 2 days 22 hours", v.findViewById<TextView>(R.id.tvExpire).text.toString())
        assertEquals("Holiday", v.findViewById<EditText>(R.id.edtTitle).text.toString())
        return activity to v
    }

    @Test
    fun memberInfoTab() {
        val (activity, v) = enter("member-info-r1", "all_members")
        val label = v.findViewById<TextView>(R.id.tvShareLink)
        assertEquals(View.VISIBLE, label.visibility)
        val link = label.text.toString()
        // Passing the link as the message shows the actual label text if the prefix check fails.
        assertTrue(link, link.startsWith("https://roomlinks.example/"))

        // A ready link is copied and shared.
        label.performClick()
        val sent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals(link, sent.getStringExtra(Intent.EXTRA_TEXT))
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(link, clipboard.primaryClip!!.getItemAt(0).text.toString())

        // A failed label retries; a click while generating asks to wait.
        label.text = "Failed | Click to generate link"
        // This click retries only because the label reads as failed; the next click lands while
        // generation is still running.
        label.performClick()
        assertEquals("Generating Link...", label.text.toString())
        label.performClick()
        assertEquals("Please wait | Already in progress", ShadowToast.getTextOfLatestToast())
        settle()
        assertTrue(label.text.toString(), label.text.startsWith("https://roomlinks.example/"))

        // This user entered as a member and is listed; another member joining is announced and listed.
        val list = v.findViewById<RecyclerView>(R.id.recyclerView)
        settle { list.childCount == 1 }
        // A member document written directly to Firestore reaches the fragment, which adds a
        // second row and shows a join toast.
        FirebaseFirestore.getInstance().document("private_room/member-info-r1/members/member-info-m2")
            .set(Member(name = "Noah", join_date = "2024-01-01 10:00:00", type = "member_v1"))
        settle { list.childCount == 2 }
        assertEquals("Noah joined", ShadowToast.getTextOfLatestToast())
        assertEquals("Noah", list.getChildAt(1).findViewById<TextView>(R.id.tvName).text.toString())
    }

    @Test
    fun linkHiddenWhenOnlyOwnerShares() {
        val (_, v) = enter("member-info-r2", "only_me")
        // With the sharer set to only_me, a member sees no share label at all.
        assertEquals(View.GONE, v.findViewById<TextView>(R.id.tvShareLink).visibility)
    }
}
