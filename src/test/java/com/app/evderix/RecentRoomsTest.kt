/*
 * Seeds one live and one expired room in the Room database, then builds MainActivity and checks
 * how the horizontal recent-rooms list renders and reacts to taps. Stored dates are UTC strings.
 * The default time zone is moved away from UTC for the test and put back by restoreZone, so a
 * missed conversion to local time shows up in the asserted texts.
 */
package com.app.evderix

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.evderix.database.AppDatabase
import com.app.evderix.model.RecentRoom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.TimeZone

/** Job 6: recent rooms on the home screen; expired ones are greyed and say so, live ones open RoomActivity. */
@RunWith(RobolectricTestRunner::class)
class RecentRoomsTest {
    private val zone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    /**
     * Formats in UTC to match how the stored dates are written; the pattern carries no zone, so
     * whoever reads the string must assume UTC.
     */
    private fun utc(date: Date) = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)

    @Test
    fun recentRooms() {
        // A zone away from UTC: the dates shown are the user's local ones.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
        AppProcess.start()
        val db = AppDatabase.getInstance(RuntimeEnvironment.getApplication())!!
        // Set 24 hours and 1 minute back, with the 3 in the row taken as its duration in days,
        // this leaves 47 h 59 min. The row shows that as 1 days 23 hours, and the extra minute
        // keeps it clear of 2 days 0 hours.
        val created = Date(System.currentTimeMillis() - 24 * 3600_000L - 60_000)
        val live = RecentRoom("rr-live", "Holiday", utc(created), 3, "2026-05-02 10:00:00", "Ann", "u1", "private_room_v1")
        // Ended 3 Jan 20:00 UTC, which is 4 Jan 01:30 in Kolkata.
        val expired = RecentRoom("rr-old", "Party", "2026-01-01 20:00:00", 2, "2026-05-01 10:00:00", "Bob", "u2", "private_room_v1")
        // The live room is expected first in the list although it is inserted second.
        runBlocking(Dispatchers.IO) { db.clearAllTables() }
        runBlocking { db.recentRoomDao().insertRoom(expired); db.recentRoomDao().insertRoom(live) }

        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Gives 4 s of simulated time with short real sleeps, so database reads on other threads
        // can post before the list is checked.
        repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(5) }
        val list = home.findViewById<RecyclerView>(R.id.roomRecyclerView)
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.tvRecentRooms).visibility)
        assertEquals(LinearLayoutManager.HORIZONTAL, (list.layoutManager as LinearLayoutManager).orientation)
        assertEquals(2, list.childCount)
        fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()
        val (liveRow, oldRow) = list.getChildAt(0) to list.getChildAt(1)

        assertEquals("Holiday", text(liveRow, R.id.tvName))
        // The expected day is formatted in the default zone, now Kolkata, so the row must convert
        // the stored UTC string to local time.
        assertEquals("Created on ${SimpleDateFormat("dd MMM").format(created)}\nby Ann", text(liveRow, R.id.tvDesc))
        assertEquals("Expires in 1 days 23 hours", text(liveRow, R.id.tvExpire))
        assertEquals(View.VISIBLE, liveRow.findViewById<View>(R.id.tvAction).visibility)

        assertEquals("Party", text(oldRow, R.id.tvName))
        // The stored creation time is in the UTC evening; Kolkata is 5 h 30 min ahead, so the
        // local day shown is the next one.
        assertEquals("Created on 02 Jan\nby Bob", text(oldRow, R.id.tvDesc))
        assertEquals("Room expired", text(oldRow, R.id.tvExpire))
        assertEquals(View.GONE, oldRow.findViewById<View>(R.id.tvAction).visibility)
        // The drawables are compared by constant state, because two loads of one resource give
        // distinct objects that share it.
        assertEquals(
            ContextCompat.getDrawable(home, R.drawable.bg_room_expired)!!.constantState,
            oldRow.findViewById<View>(R.id.layoutParent).background.constantState
        )

        // Expired: the dialog with its end date, no room opened.
        oldRow.findViewById<View>(R.id.layoutParent).performClick()
        val dialog = home.findViewById<View>(R.id.inflateContainer)
        assertEquals(View.VISIBLE, dialog.visibility)
        assertEquals("Room Expired", text(dialog, R.id.tvTitle))
        assertEquals("This room have been expired on 04 Jan at 01:30", text(dialog, R.id.tvDesc))
        // null means the tap on the expired room started no activity.
        assertEquals(null, shadowOf(home).nextStartedActivity)

        // Live: RoomActivity by id.
        liveRow.findViewById<View>(R.id.layoutParent).performClick()
        val started = shadowOf(home).nextStartedActivity
        assertEquals(RoomActivity::class.java.name, started.component!!.className)
        // The room is passed by id alone, under the room_id extra.
        assertEquals("rr-live", started.getStringExtra("room_id"))
    }
}
