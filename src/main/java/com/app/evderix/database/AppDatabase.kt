package com.app.evderix.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.app.evderix.dao.RecentContentDao
import com.app.evderix.dao.RecentRoomDao
import com.app.evderix.model.RecentContent
import com.app.evderix.model.RecentRoom

/**
 * The local database of recent rooms and files. Room finds its implementation, AppDatabase_Impl,
 * by name; one instance is built for the whole app.
 */
@Database(entities = [RecentContent::class, RecentRoom::class], version = 2)
abstract class AppDatabase : RoomDatabase() {

    abstract fun recentContentDao(): RecentContentDao

    abstract fun recentRoomDao(): RecentRoomDao

    companion object {
        @Volatile
        private var INSTANCE: AppDatabase? = null

        fun getInstance(context: Context?): AppDatabase? {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    context!!.applicationContext, AppDatabase::class.java, "app_database"
                ).build().also { INSTANCE = it }
            }
        }
    }
}
