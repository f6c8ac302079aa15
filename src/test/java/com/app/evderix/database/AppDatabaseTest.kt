/*
 * Exercises AppDatabase through its two DAOs. Recent rooms and recent files are inserted, replaced
 * on a repeated id, renamed, queried and removed. A second builder over the same file then reads
 * back what the shared instance wrote. All tables are cleared before each test because every test
 * reaches the database through getInstance.
 */
package com.app.evderix.database

import androidx.room.Room
import com.app.evderix.model.RecentContent
import com.app.evderix.model.RecentRoom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val db get() = AppDatabase.getInstance(app)!!

    @Before
    fun clear() = runBlocking(Dispatchers.IO) { db.clearAllTables() }

    @Test
    fun recentRooms() = runBlocking {
        val dao = db.recentRoomDao()
        val a = RecentRoom("a", "A", last_entered = "2024-01-01 10:00")
        val b = RecentRoom("b", "B", "2024-01-01", 3, "2024-01-02 10:00", "Ann", "u1", "private")
        dao.insertRoom(a)
        dao.insertRoom(b)
        // Inserting a row with a's id replaces it rather than adding a third row. The expected
        // order puts A2 (entered 2024-01-03) ahead of B (2024-01-02).
        dao.insertRoom(a.copy(name = "A2", last_entered = "2024-01-03 10:00"))
        dao.updateRoomName("b", "B2")
        assertEquals(
            listOf(a.copy(name = "A2", last_entered = "2024-01-03 10:00"), b.copy(name = "B2")),
            dao.getAllRoom()
        )
    }

    @Test
    fun recentFiles() = runBlocking {
        val dao = db.recentContentDao()
        val x = RecentContent("x", "x.jpg", 1.5, "image/jpeg", "2024-01-01", "/e/x.jpg", "Images", "t")
        val y = RecentContent("y", "y.mp4", 2.0, "video/mp4", "2024-02-01", "/e/y.mp4", "Videos", "t")
        dao.insertContent(x)
        dao.insertContent(y)
        dao.insertContent(x.copy(name = "x2.jpg"))
        // x is replaced by x2 in place of a new row, and y (dated 2024-02-01) is expected ahead of
        // x2 (dated 2024-01-01).
        assertEquals(listOf(y, x.copy(name = "x2.jpg")), dao.getAllContent())
        assertEquals(listOf(y), dao.getContentById("y"))
        // The object passed has only its id set, so the delete must match on id alone.
        dao.removeContent(RecentContent("y"))
        assertEquals(listOf(x.copy(name = "x2.jpg")), dao.getAllContent())
    }

    @Test
    fun reopenPassesSchemaCheck() = runBlocking {
        db.recentRoomDao().insertRoom(RecentRoom("r", "R"))
        // The app's one instance stays open (later tests share it); a second one opens its file.
        val path = db.openHelper.writableDatabase.path
        val again = Room.databaseBuilder(app, AppDatabase::class.java, path).build()
        assertEquals(listOf(RecentRoom("r", "R")), again.recentRoomDao().getAllRoom())
        again.close()
    }
}
