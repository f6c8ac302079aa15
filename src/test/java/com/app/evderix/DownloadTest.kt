package com.app.evderix

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.app.evderix.adapter.ContentAdapter
import com.app.evderix.database.AppDatabase
import com.app.evderix.util.DataUtils
import com.app.evderix.util.Utils
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import com.gun0912.tedpermission.TedPermissionActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** Job 12: a member downloads another member's files from the room's Files tab. */
@RunWith(RobolectricTestRunner::class)
class DownloadTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun settle(rounds: Int = 2000, done: () -> Boolean = { false }) {
        for (i in 0 until rounds) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(5)
        }
    }

    private fun grantPrompt() {
        val ask = shadowOf(app).nextStartedActivity
        assertEquals(TedPermissionActivity::class.java.name, ask.component?.className)
        assertTrue(ask.getStringArrayExtra("permissions")!!.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The prompt answers from onCreate; create() alone lets the main looper wait (setup() would idle it).
        Robolectric.buildActivity(TedPermissionActivity::class.java, ask).create()
    }

    /** One main-looper message at a time, so a download is seen between its steps. */
    private fun step(done: () -> Boolean) {
        for (i in 0 until 2000) {
            shadowOf(Looper.getMainLooper()).runOneTask()
            if (done()) return
            Thread.sleep(5)
        }
    }

    private val file get() = File(Environment.getExternalStorageDirectory(), "Evderix/Evderix Images/photo.jpg")

    /**
     * Another member uploaded photo.jpg (4 MB, 16 steps) through Storage into room [id], which
     * [more] fills with further files; returns the room's file list as the member sees it.
     */
    private fun roomWith(id: String, bytes: ByteArray, more: ((String, String, String, String, String) -> Unit) -> Unit): RecyclerView {
        AppProcess.start()
        DataUtils.contentList.clear()
        runBlocking(Dispatchers.IO) { AppDatabase.getInstance(app)!!.clearAllTables() }
        file.delete()
        val local = File(app.cacheDir, "photo.jpg").apply { writeBytes(bytes) }
        val upload = FirebaseStorage.getInstance().reference.child("$id/photo.jpg").putFile(Uri.fromFile(local))
        settle { upload.isComplete }
        val urlTask = FirebaseStorage.getInstance().reference.child("$id/photo.jpg").downloadUrl
        settle { urlTask.isComplete }

        val room = FirebaseFirestore.getInstance().collection("private_room").document(id)
        room.set(mapOf("name" to "Room", "created_on" to Utils.getCurrentDate(), "duration" to 1, "owner_id" to "ann-id",
            "owner_name" to "Ann", "type" to "private_room_v1"))
        fun content(id: String, name: String, mime: String, url: String, on: String) {
            room.collection("contents").document(id).set(mapOf("name" to name, "size" to 2.0, "mime" to mime,
                "url" to url, "uploaded_on" to on, "owner_name" to "Ann", "owner_id" to "ann-id", "type" to "content_v1"))
        }
        content("dl-photo", "photo.jpg", "image", urlTask.result.toString(), "2026-01-01 10:00:00")
        more(::content)
        settle(1)
        val activity = Robolectric.buildActivity(RoomActivity::class.java, Intent().putExtra("room_id", id)).setup().get()
        return activity.findViewById(R.id.recyclerView)
    }

    /** Taps the row, grants the storage permissions, lets the download make progress, then pauses it with a tap. */
    private fun startAndHalt(photo: ContentAdapter.ViewHolder) {
        photo.layoutParent.performClick()
        grantPrompt()
        assertEquals(View.VISIBLE, photo.layoutParentProgress.visibility)
        assertEquals("Downloading...", photo.tvStatus.text.toString())
        step { photo.progressBar.progress > 0 }
        assertTrue(photo.tvDesc.text.toString().endsWith("/4.00 MB"))
        photo.layoutParent.performClick()
        assertEquals("Paused", photo.tvStatus.text.toString())
    }

    @Test
    fun downloadsIntoEvderixFoldersAndRecordsRecent() {
        val bytes = ByteArray(4_000_000) { (it % 251).toByte() }
        val later = File(app.cacheDir, "notes.pdf").apply { delete() }
        val list = roomWith("dl-room", bytes) { content -> content("dl-notes", "notes.pdf", "application", Uri.fromFile(later).toString(), "2026-01-01 10:01:00") }
        fun row(i: Int) = list.findViewHolderForAdapterPosition(i) as ContentAdapter.ViewHolder
        settle { list.findViewHolderForAdapterPosition(1) != null }
        val photo = row(0)
        assertEquals("photo.jpg", photo.tvName.text.toString())

        // A tap asks for the storage permissions; granted, the download starts with its progress on the row.
        startAndHalt(photo)
        // The tap above paused it (no more progress); the next resumes it to the end.
        settle(100)
        val paused = photo.tvProgress.text.toString()
        settle(100)
        assertEquals(paused, photo.tvProgress.text.toString())
        assertFalse(file.exists())
        photo.layoutParent.performClick()
        assertEquals("Downloading...", photo.tvStatus.text.toString())
        settle { photo.tvStatus.visibility == View.GONE }

        assertArrayEquals(bytes, file.readBytes())
        val dao = AppDatabase.getInstance(app)!!.recentContentDao()
        settle { runBlocking { dao.getContentById("dl-photo") }.isNotEmpty() }
        assertEquals(file.path, runBlocking { dao.getContentById("dl-photo") }.single().path)

        // A failed download shows Failed; once the file exists a tap restarts it.
        val notes = row(1)
        notes.layoutParent.performClick()
        grantPrompt()
        settle { notes.tvStatus.text == "Failed" }
        assertEquals(View.GONE, notes.layoutParentProgress.visibility)
        later.writeText("notes")
        notes.layoutParent.performClick()
        assertEquals("Downloading...", notes.tvStatus.text.toString())
        settle { notes.tvStatus.visibility == View.GONE }
        assertEquals("notes", File(Environment.getExternalStorageDirectory(), "Evderix/Evderix Others/notes.pdf").readText())
        assertFalse(File(Environment.getExternalStorageDirectory(), "Evderix/Evderix Others/notes.pdf.temp").exists())
    }

    @Test
    fun rowBoundAgainKeepsItsDownload() {
        // More files than the list keeps bound, so scrolling away and back binds photo.jpg's row again.
        val bytes = ByteArray(4_000_000) { (it % 7).toByte() }
        val list = roomWith("dl-many", bytes) { content ->
            for (i in 1..130) content("dl-f$i", "f$i.txt", "text", "file:///none", "2026-01-02 10:00:00")
        }
        fun row(i: Int) = list.findViewHolderForAdapterPosition(i) as ContentAdapter.ViewHolder?
        fun icon(h: ContentAdapter.ViewHolder) = shadowOf(h.imgStatus.drawable).createdFromResId
        settle { list.adapter!!.itemCount == 131 }
        // The list scrolls to the newest file; back to the first.
        settle(100)
        list.scrollToPosition(0)
        settle { row(0) != null }
        val first = row(0)!!
        startAndHalt(first)
        settle(100)
        val shown = first.tvProgress.text.toString()

        for (i in (1..130) + 0) { list.scrollToPosition(i); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
        val photo = row(0)!!
        assertTrue(photo !== first)
        assertEquals("photo.jpg", photo.tvName.text.toString())
        assertEquals("Paused", photo.tvStatus.text.toString())
        assertEquals(shown, photo.tvProgress.text.toString())
        assertEquals(R.drawable.ic_play, icon(photo))

        // The tap on the row bound again resumes the same download, which ends on that row only.
        photo.layoutParent.performClick()
        assertEquals("Downloading...", photo.tvStatus.text.toString())
        settle { photo.tvStatus.visibility == View.GONE }
        assertArrayEquals(bytes, file.readBytes())
        assertEquals(R.drawable.ic_done, icon(photo))
        val other = first.adapterPosition
        assertTrue(other > 0)
        assertEquals(DataUtils.contentList[other].name, first.tvName.text.toString())
        assertEquals(R.drawable.ic_download, icon(first))
        assertTrue(first.tvDesc.text.startsWith("2.0  MB  | 02 Jan"))
    }
}
