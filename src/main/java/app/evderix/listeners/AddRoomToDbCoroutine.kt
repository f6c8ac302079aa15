/*
 * Copies the current room held in DataUtils into a RecentRoom stamped with the current date and
 * saves it to the local database.
 */
package app.evderix.listeners

import com.app.evderix.RoomActivity
import com.app.evderix.database.AppDatabase
import com.app.evderix.model.RecentRoom
import com.app.evderix.util.DataUtils
import com.app.evderix.util.Utils

class AddRoomToDbCoroutine(private val activity: RoomActivity) {

    suspend fun addRoomToDb() {

        val room = RecentRoom(
            DataUtils.room.id,
            DataUtils.room.name,
            DataUtils.room.created_on,
            DataUtils.room.duration,
            Utils.getCurrentDate(),
            DataUtils.room.owner_name,
            DataUtils.room.owner_id,
            DataUtils.room.type
        )

        // Nothing is saved if the database or its DAO is null.
        AppDatabase.getInstance(activity)?.recentRoomDao()?.insertRoom(room)
    }
}
