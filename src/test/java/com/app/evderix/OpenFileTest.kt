/*
 * Exercises each way a room file is opened from RoomActivity's list. Five contents are set up: a
 * real PNG uploaded to Storage, a link to a file never created, a text file declared as video, an
 * application-type file, and one already downloaded and recorded in the recent-content table. open
 * taps a row's options, checks the label of the first action and returns the intent it starts; the
 * test then launches or inspects that intent. Finally, a file picked through the add button is
 * uploaded and opened from its own content uri. The tall screen configuration lets every row be
 * found without scrolling.
 */
package com.app.evderix

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.app.evderix.adapter.ContentAdapter
import com.app.evderix.database.AppDatabase
import com.app.evderix.model.RecentContent
import com.app.evderix.util.DataUtils
import com.app.evderix.util.Utils
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import com.gun0912.tedpermission.TedPermissionActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** Job 13: a member opens the room's files online (image, video, others) and from where they lie. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class OpenFileTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Idles the main looper up to rounds times with a 5 ms pause between rounds, returning once
     * done holds; a rounds value of 1 just flushes pending work.
     */
    private fun settle(rounds: Int = 2000, done: () -> Boolean = { false }) {
        for (i in 0 until rounds) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(5)
        }
    }

    @Test
    fun opensOnlineAndFromPlace() {
        AppProcess.start()
        DataUtils.contentList.clear()
        val picture = File(app.cacheDir, "pic.png")
        // An 8 by 8 bitmap compressed as PNG gives the image screen something it can decode.
        picture.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val upload = FirebaseStorage.getInstance().reference.child("of-room/pic.png").putFile(Uri.fromFile(picture))
        // Storage tasks complete only as the looper is idled, so each task is awaited before its
        // result is read.
        settle { upload.isComplete }
        val url = FirebaseStorage.getInstance().reference.child("of-room/pic.png").downloadUrl
        settle { url.isComplete }
        val done = File(Environment.getExternalStorageDirectory(), "Evderix/Evderix Images/done.jpg")
        // The file already sits in the Evderix Images folder and its recent-content row points at
        // that path, which is what makes of-done count as downloaded.
        done.parentFile!!.mkdirs(); done.writeText("done")
        runBlocking { AppDatabase.getInstance(app)!!.recentContentDao().insertContent(RecentContent("of-done", "done.jpg", 1.0, "image", "2026-01-01", done.path, "Images", "content_v1")) }

        val room = FirebaseFirestore.getInstance().collection("private_room").document("of-room")
        room.set(mapOf("name" to "Room", "created_on" to Utils.getCurrentDate(), "duration" to 1, "owner_id" to "ann-id", "type" to "private_room_v1"))
        val docs = listOf("of-pic" to "image", "of-gone" to "image", "of-clip" to "video", "of-doc" to "application", "of-done" to "image")
        // uploaded_on rises with the index, from 10:00 for index 0 to 10:04 for index 4, which
        // gives the list a fixed order matching these indexes.
        docs.forEachIndexed { i, (id, mime) ->
            val link = if (id == "of-pic") url.result.toString() else Uri.fromFile(File(app.cacheDir, "$id.bin")).toString()
            room.collection("contents").document(id).set(mapOf("name" to if (id == "of-done") "done.jpg" else "$id.bin", "size" to 1.0,
                "mime" to mime, "url" to link, "uploaded_on" to "2026-01-01 10:0$i:00", "owner_id" to "ann-id", "type" to "content_v1"))
        }
        File(app.cacheDir, "of-clip.bin").writeText("not a video")
        settle(1)

        val activity = Robolectric.buildActivity(RoomActivity::class.java, Intent().putExtra("room_id", "of-room")).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        fun row(i: Int) = list.findViewHolderForAdapterPosition(i) as ContentAdapter.ViewHolder
        // Row 4 being bound shows that all five contents have arrived from Firestore.
        settle { list.findViewHolderForAdapterPosition(4) != null }
        // Online rows offer Open online or Watch online as the first action, and a downloaded row
        // offers Open.
        fun open(i: Int, text: String): Intent {
            row(i).imgOptions.performClick()
            val first = activity.findViewById<TextView>(R.id.tvFirst)
            assertEquals(text, first.text.toString())
            first.performClick()
            return shadowOf(activity).nextStartedActivity
        }

        // Image: Glide shows it and the loading dialog goes; back views go back; a missing file says so.
        val image = Robolectric.buildActivity(OpenImageActivity::class.java, open(0, "Open online")).setup().get()
        settle { image.findViewById<ImageView>(R.id.image).drawable != null }
        // Advancing 600 ms lets delayed work run before the loading dialog's visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals(View.GONE, image.findViewById<View>(R.id.inflateContainer).visibility)
        image.findViewById<View>(R.id.imgBack).performClick()
        assertTrue(image.isFinishing)
        val broken = Robolectric.buildActivity(OpenImageActivity::class.java, open(1, "Open online")).setup().get()
        // Loading the missing of-gone.bin fails, which shows this toast.
        settle { ShadowToast.getTextOfLatestToast() == "Something went wrong" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals(View.GONE, broken.findViewById<View>(R.id.inflateContainer).visibility)
        // The failed screen is closed through tvBack rather than imgBack.
        broken.findViewById<View>(R.id.tvBack).performClick()
        assertTrue(broken.isFinishing)

        // Video: PlayerView; resize cycles fill, zoom, fit; fullscreen moves the player into a dialog and back.
        val video = Robolectric.buildActivity(OpenVideoActivity::class.java, open(2, "Watch online")).setup().get()
        assertEquals("of-clip.bin", video.nameText.text.toString())
        val resize = video.findViewById<View>(R.id.exo_resize)
        listOf(AspectRatioFrameLayout.RESIZE_MODE_FILL, AspectRatioFrameLayout.RESIZE_MODE_ZOOM, AspectRatioFrameLayout.RESIZE_MODE_FIT).forEach {
            // Each click is checked at once, so the mode must change synchronously.
            resize.performClick(); assertEquals(it, video.playerView.resizeMode)
        }
        val fullscreen = video.playerView.findViewById<View>(R.id.exo_fullscreen_button)
        // Three toggles check entering, leaving and entering fullscreen again, so both directions
        // are covered from each state.
        for (full in listOf(true, false, true)) {
            fullscreen.performClick()
            assertEquals(full, video.fullscreenDialog.isShowing)
            assertEquals(!full, video.playerView.parent === video.parentLayout)
            assertEquals(if (full) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, video.requestedOrientation)
        }

        // Other types: a viewer for the url.
        val viewer = open(3, "Open online")
        assertEquals(Intent.ACTION_VIEW, viewer.action)
        assertEquals("application/*", viewer.type)
        // The url is passed on unchanged, even though of-doc.bin was never written.
        assertEquals(Uri.fromFile(File(app.cacheDir, "of-doc.bin")), viewer.data)

        // Downloaded: Open and a tap on the row both give a viewer the file's content uri.
        val fromSheet = open(4, "Open")
        row(4).layoutParent.performClick()
        val fromRow = shadowOf(activity).nextStartedActivity
        // Both paths must hand over a content uri with the read grant flag, and reading that uri
        // through the resolver yields the file's text.
        for (it in listOf(fromSheet, fromRow)) {
            assertEquals("image/jpeg", it.type)
            assertEquals("content", it.data!!.scheme)
            assertTrue(it.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
            assertEquals("done", app.contentResolver.openInputStream(it.data!!)!!.reader().readText())
        }

        // Uploaded: a file this member picks and uploads opens from its own uri on a tap.
        val mine = File(app.filesDir, "mine.txt").apply { writeText("mine") }
        val picked = FileProvider.getUriForFile(app, "com.app.evderix.fileprovider", mine)
        activity.findViewById<View>(R.id.layoutAdd).performClick()
        // The add button first asks for storage permissions; granting them and running the prompt
        // lets the file chooser start.
        val ask = shadowOf(app).nextStartedActivity
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        Robolectric.buildActivity(TedPermissionActivity::class.java, ask).setup()
        val chooser = shadowOf(activity).nextStartedActivityForResult
        // Delivering the chooser result with the picked uri starts the upload into a sixth row.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(picked))
        // Row 5 is the new upload; its status going away marks it finished.
        settle { list.findViewHolderForAdapterPosition(5)?.let { (it as ContentAdapter.ViewHolder).tvStatus.visibility == View.GONE } == true }
        row(5).layoutParent.performClick()
        val own = shadowOf(activity).nextStartedActivity
        // An upload made by this member opens from the picked uri itself.
        assertEquals(picked, own.data)
        assertEquals("text/plain", own.type)
    }
}
