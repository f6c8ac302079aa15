/*
 * Checks the home screen's recent-files list from database to screen. Rows are inserted straight
 * into the Room database, and MainActivity is built fresh after each change so it loads them.
 * Clicks on rows and on the bottom sheet are then checked against the list, the database and the
 * started intent. The files named in the rows are really created under external storage, so
 * opening one resolves to an existing path.
 */
package com.app.evderix

import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.evderix.database.AppDatabase
import com.app.evderix.model.RecentContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** Job 5: the home screen lists recent files newest first; a tap opens the sheet (Open, Remove, Cancel). */
@RunWith(RobolectricTestRunner::class)
class RecentFilesTest {
    /**
     * A getter rather than a stored value, so each use calls getInstance again.
     */
    private val db get() = AppDatabase.getInstance(RuntimeEnvironment.getApplication())!!

    /**
     * Runs 40 rounds of 100 ms looper time (4 s simulated) with short real sleeps, letting
     * database reads on other threads post their results; it never stops early.
     */
    private fun settle() = repeat(40) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(5)
    }

    private fun home(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java).setup().get().also { settle() }

    /**
     * Writes a one-byte file at the path the content row records, creating the folder first; the
     * space in the folder name shows up as %20 in the expected URI.
     */
    private fun file(name: String) = File(Environment.getExternalStorageDirectory(), "Evderix/Evderix Images/$name")
        .apply { parentFile!!.mkdirs(); writeText("x") }

    /**
     * A size of 1.5 appears as 1.5 MB in the row description; the date string is what orders the
     * rows.
     */
    private fun content(id: String, name: String, on: String) =
        RecentContent(id, name, 1.5, "image", on, file(name).path, "Images", "content_v1")

    @Test
    fun recentFiles() {
        AppProcess.start()
        // Runs on the IO dispatcher because Room refuses clearAllTables on the main thread.
        runBlocking(Dispatchers.IO) { db.clearAllTables() }
        home().let { empty ->
            assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.imgNoFiles).visibility)
            assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.tvStatus).visibility)
        }

        val old = content("f1", "old.png", "2026-01-02 08:00:00")
        val new = content("f2", "new.jpg", "2026-03-04 09:30:00")
        runBlocking { db.recentContentDao().insertContent(old); db.recentContentDao().insertContent(new) }
        val home = home()
        val list = home.findViewById<RecyclerView>(R.id.contentRecyclerView)
        val sheet = home.findViewById<View>(R.id.inflateContainer)
        fun row(i: Int) = list.getChildAt(i)
        fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()
        assertEquals(View.GONE, home.findViewById<View>(R.id.imgNoFiles).visibility)
        assertEquals(2, list.childCount)
        // The rows are inserted old first but shown new first, so the list is ordered by date, not
        // by insertion.
        assertEquals(listOf("new.jpg", "old.png"), (0..1).map { text(row(it), R.id.tvName) })
        // tvDisplay shows the extension taken from the file name.
        assertEquals("jpg", text(row(0), R.id.tvDisplay))
        assertEquals(true, text(row(0), R.id.tvDesc).startsWith("1.5 MB | "))

        // Open: a viewer for the file through the FileProvider.
        row(0).performClick()
        assertEquals(View.VISIBLE, sheet.visibility)
        assertEquals(new.path, text(sheet, R.id.tvDesc))
        sheet.findViewById<View>(R.id.tvOpen).performClick()
        settle()
        val viewer = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, viewer.action)
        // The expected URI is the provider authority plus the file's path under external storage,
        // with the folder's space percent-encoded.
        assertEquals("content://com.app.evderix.fileprovider/external/Evderix/Evderix%20Images/new.jpg", viewer.data.toString())
        assertEquals("image/jpeg", viewer.type)
        // Only the read-grant bit is compared, so other flags on the intent do not matter.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, viewer.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION)
        assertEquals(View.GONE, sheet.visibility)

        // Cancel only dismisses.
        row(1).performClick()
        sheet.findViewById<View>(R.id.tvCancel).performClick()
        settle()
        assertEquals(View.GONE, sheet.visibility)
        assertEquals(2, list.childCount)

        // Remove: gone from the database and the list.
        row(1).performClick()
        sheet.findViewById<View>(R.id.tvRemove).performClick()
        settle()
        assertEquals(View.GONE, sheet.visibility)
        // The database must hold exactly the remaining row, and the list must show only its name.
        assertEquals(listOf(new), runBlocking { db.recentContentDao().getAllContent() })
        assertEquals(listOf("new.jpg"), (0 until list.childCount).map { text(row(it), R.id.tvName) })
    }
}
