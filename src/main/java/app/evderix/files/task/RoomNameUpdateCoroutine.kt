/*
 * Stores the name of DataUtils.room against its id through the recent-room DAO; a null database or
 * DAO skips the write.
 */
package app.evderix.files.task

import com.app.evderix.database.AppDatabase
import com.app.evderix.fragment.FragmentInfo
import com.app.evderix.util.DataUtils

suspend fun RoomNameUpdateCoroutine(fragment: FragmentInfo){
                        AppDatabase.getInstance(fragment.context)?.recentRoomDao()?.updateRoomName(DataUtils.room.id, DataUtils.room.name)
                }
