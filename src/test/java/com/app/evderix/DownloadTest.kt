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

    @Test
    fun downloadsIntoEvderixFoldersAndRecordsRecent() {
        AppProcess.start()
        DataUtils.contentList.clear()
        // Another member uploaded photo.jpg (4 MB, 16 steps) through Storage; notes.pdf's file is not there yet.
        val bytes = ByteArray(4_000_000) { (it % 251).toByte() }
        val local = File(app.cacheDir, "photo.jpg").apply { writeBytes(bytes) }
        val upload = FirebaseStorage.getInstance().reference.child("dl-room/photo.jpg").putFile(Uri.fromFile(local))
        settle { upload.isComplete }
        val urlTask = FirebaseStorage.getInstance().reference.child("dl-room/photo.jpg").downloadUrl
        settle { urlTask.isComplete }
        val later = File(app.cacheDir, "notes.pdf").apply { delete() }

        val now = Utils.getCurrentDate()
        val room = FirebaseFirestore.getInstance().collection("private_room").document("dl-room")
        room.set(mapOf("name" to "Room", "created_on" to now, "duration" to 1, "owner_id" to "ann-id",
            "owner_name" to "Ann", "type" to "private_room_v1"))
        fun content(id: String, name: String, mime: String, url: String, on: String) =
            room.collection("contents").document(id).set(mapOf("name" to name, "size" to 2.0, "mime" to mime,
                "url" to url, "uploaded_on" to on, "owner_name" to "Ann", "owner_id" to "ann-id", "type" to "content_v1"))
        content("dl-photo", "photo.jpg", "image", urlTask.result.toString(), "2026-01-01 10:00:00")
        content("dl-notes", "notes.pdf", "application", Uri.fromFile(later).toString(), "2026-01-01 10:01:00")
        settle(1)

        val activity = Robolectric.buildActivity(RoomActivity::class.java, Intent().putExtra("room_id", "dl-room")).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        fun row(i: Int) = list.findViewHolderForAdapterPosition(i) as ContentAdapter.ViewHolder
        settle { list.findViewHolderForAdapterPosition(1) != null }
        val photo = row(0)
        assertEquals("photo.jpg", photo.tvName.text.toString())

        // A tap asks for the storage permissions; granted, the download starts with its progress on the row.
        photo.layoutParent.performClick()
        grantPrompt()
        assertEquals(View.VISIBLE, photo.layoutParentProgress.visibility)
        assertEquals("Downloading...", photo.tvStatus.text.toString())
        step { photo.progressBar.progress > 0 }
        assertTrue(photo.tvDesc.text.toString().endsWith("/4.00 MB"))

        val file = File(Environment.getExternalStorageDirectory(), "Evderix/Evderix Images/photo.jpg")
        // A tap pauses (no more progress), the next resumes to the end.
        photo.layoutParent.performClick()
        assertEquals("Paused", photo.tvStatus.text.toString())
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
}
