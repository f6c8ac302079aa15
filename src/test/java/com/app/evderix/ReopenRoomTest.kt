/*
 * Seeds a room document in Firestore and opens RoomActivity with its id, as the recent-rooms list
 * does. It then checks the three outcomes: a live room is joined and shows the member's pages, an
 * expired one sends the user home, and a missing one only closes. Ids carry System.nanoTime, so
 * tests sharing the store never meet each other's documents.
 */
package com.app.evderix

import android.content.Context
import android.content.Intent
import android.os.Looper
import com.app.evderix.fragment.FragmentFiles
import com.app.evderix.fragment.FragmentInfoMember
import com.app.evderix.model.Member
import com.app.evderix.model.Room
import com.app.evderix.util.DataUtils
import com.app.evderix.util.Utils
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Job 9: recent rooms open RoomActivity with room_id; the room is fetched and checked for expiry. */
@RunWith(RobolectricTestRunner::class)
class ReopenRoomTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val store get() = FirebaseFirestore.getInstance()

    @Before
    fun start() = AppProcess.start()

    /** Seeds the room (unless [created_on] is null) and reopens it as recent rooms does. */
    private fun reopen(id: String, created_on: String?): RoomActivity {
        // A null created_on skips the write and leaves no document for the id, which is the
        // missing-room case.
        if (created_on != null) {
            store.collection("private_room").document(id)
                .set(Room(name = "R", created_on = created_on, duration = 1, owner_name = "Ann", owner_id = "owner-$id", type = "private_room_v1"))
        }
        val activity = Robolectric.buildActivity(RoomActivity::class.java,
            Intent(app, RoomActivity::class.java).putExtra("room_id", id)).setup().get()
        // Only one idle is done, with no real wait, so the assertions rely on the fetch having
        // completed by then.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun liveRoomIsEntered() {
        val id = "reopen_live_" + System.nanoTime()
        // The current time as created_on with a duration of 1 leaves the room live.
        val activity = reopen(id, Utils.getCurrentDate())
        assertEquals(id, DataUtils.room!!.id)
        // The member document is keyed by the user id stored in preferences, so its existence
        // shows that this user joined the room.
        val userId = app.getSharedPreferences("User_data", Context.MODE_PRIVATE).getString("user_id", null)!!
        val doc = store.collection("private_room").document(id).collection("members").document(userId).get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(doc.result.exists())
        assertEquals(DataUtils.member!!.name, doc.result.toObject(Member::class.java)!!.name)
        val pages = activity.supportFragmentManager.fragments.map { it.javaClass }
        // The second page is FragmentInfoMember because owner_id is owner-<id>, which is never
        // this user.
        assertEquals(listOf(FragmentFiles::class.java, FragmentInfoMember::class.java), pages)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun expiredGoesHomeAndMissingExits() {
        // A creation time years in the past with a duration of 1 is long expired.
        val expired = reopen("reopen_expired_" + System.nanoTime(), "2020-01-01 00:00:00")
        assertEquals(MainActivity::class.java.name, shadowOf(expired).nextStartedActivity.component!!.className)
        assertEquals("Room already expired", ShadowToast.getTextOfLatestToast())
        assertTrue(expired.isFinishing)

        val missing = reopen("reopen_missing_" + System.nanoTime(), null)
        // A missing room finishes without starting MainActivity, unlike the expired case.
        assertNull(shadowOf(missing).nextStartedActivity)
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast())
        assertTrue(missing.isFinishing)
    }
}
