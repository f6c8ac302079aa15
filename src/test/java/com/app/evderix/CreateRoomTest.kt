/*
 * Drives RoomActivity with no intent extras and checks that the room it creates appears in three
 * places: the Firestore private_room document, the activity's two-page ViewPager, and the local
 * recent-room table. Clearing User_data first means the user id and name the assertions read are
 * whatever the app writes during this run. The app_info preference supplies the duration the room
 * must copy. Firestore results are read only after the main looper is idled, and the recent-room
 * row is polled because it may arrive later.
 */
package com.app.evderix

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.viewpager.widget.ViewPager
import com.app.evderix.database.AppDatabase
import com.app.evderix.fragment.FragmentFiles
import com.app.evderix.fragment.FragmentInfo
import com.app.evderix.model.Room
import com.app.evderix.util.DataUtils
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 7: Send opens RoomActivity with no extras; it creates a room owned by this user. */
@RunWith(RobolectricTestRunner::class)
class CreateRoomTest {

    @Test
    fun sendCreatesRoomOwnedByThisUser() {
        AppProcess.start()
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("User_data", Context.MODE_PRIVATE).edit().clear().commit()
        // The room must copy this value; 3 is asserted both in the Firestore document and in the
        // recent-room row.
        app.getSharedPreferences("app_info", Context.MODE_PRIVATE).edit().putInt("private_room_duration", 3).commit()

        val activity = Robolectric.buildActivity(RoomActivity::class.java, Intent(app, RoomActivity::class.java)).setup().get()
        // Idling lets the activity's posted work and its Firestore write run before DataUtils.room
        // is read.
        shadowOf(Looper.getMainLooper()).idle()

        val user = app.getSharedPreferences("User_data", Context.MODE_PRIVATE)
        // The activity fills DataUtils.room; its id keys both the Firestore document and the
        // recent-room row.
        val id = DataUtils.room!!.id
        val doc = FirebaseFirestore.getInstance().collection("private_room").document(id).get()
        shadowOf(Looper.getMainLooper()).idle()
        val stored = doc.result.toObject(Room::class.java)!!
        assertEquals(user.getString("user_id", null), stored.owner_id)
        assertEquals(user.getString("user_name", null), stored.owner_name)
        assertEquals(3, stored.duration)
        assertEquals("private_room_v1", stored.type)
        // The name is derived from the reversed id, so an id of abc gives PRIVATE_ROOM_cba.
        assertEquals("PRIVATE_ROOM_" + id.reversed(), stored.name)

        val pager = activity.findViewById<ViewPager>(R.id.viewPager)
        assertEquals(2, pager.adapter!!.count)
        val pages = activity.supportFragmentManager.fragments.map { it.javaClass }
        // A room's owner gets FragmentFiles and then FragmentInfo, in that order.
        assertEquals(listOf(FragmentFiles::class.java, FragmentInfo::class.java), pages)

        val dao = AppDatabase.getInstance(app)!!.recentRoomDao()
        var recent = runBlocking { dao.getAllRoom() }
        // Polls up to 200 times with 10 ms pauses, about two seconds, for the recent-room row to
        // appear.
        for (i in 0 until 200) {
            if (recent.any { it.id == id }) break
            Thread.sleep(10)
            recent = runBlocking { dao.getAllRoom() }
        }
        val room = recent.single { it.id == id }
        assertEquals(user.getString("user_id", null), room.owner_id)
        assertEquals(3, room.duration)
        assertTrue(!activity.isFinishing)
    }
}
