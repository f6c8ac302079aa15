/*
 * Exercises the room's Files tab for a member and for the owner, and follows one upload to the
 * server and into another member's list. Rooms and content documents are written straight to
 * Firestore, and the user is switched through the User_data preferences before each RoomActivity
 * is built. Files are picked through a real Add tap that passes TedPermission's screen, with URIs
 * served by the Picker provider. waitFor or stepUntil drive the main looper until rows, read by
 * file name, reach the expected state. DataUtils.contentList is cleared first, so index 0 is a
 * file picked in the same test.
 */
package com.app.evderix

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.app.evderix.database.AppDatabase
import com.app.evderix.fragment.FragmentFiles
import com.app.evderix.model.RecentContent
import com.app.evderix.util.DataUtils
import com.app.evderix.util.Status
import com.app.evderix.util.Utils
import com.google.firebase.firestore.FirebaseFirestore
import com.gun0912.tedpermission.TedPermissionActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileNotFoundException
import java.io.RandomAccessFile

/** Jobs 10 and 11: the room's Files tab (list, controls, adding files) and uploading a picked file. */
@RunWith(RobolectricTestRunner::class)
class RoomFilesTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val store get() = FirebaseFirestore.getInstance()
    /**
     * A per-instance suffix on ids and names keeps documents and files from different tests apart
     * in the shared store.
     */
    private val tag = System.nanoTime().toString()

    @Before
    fun start() {
        AppProcess.start()
        // Granting the storage permissions up front lets TedPermission's screen finish without
        // asking.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        DataUtils.contentList.clear()
        // Registers Picker under the picker.test authority that uri uses for its URIs.
        Robolectric.buildContentProvider(Picker::class.java).create("picker.test")
    }

    @Test
    fun files() {
        // A member's view of a room that only its owner may add to: own, downloaded and new files, live.
        val roomId = "room-$tag"
        // s_uploader set to only_me leaves adding to owner-<tag>, so the member gets no Add
        // control; sharing stays open to all members.
        store.collection("private_room").document(roomId).set(mapOf("name" to "R", "created_on" to Utils.getCurrentDate(),
            "duration" to 1, "owner_id" to "owner-$tag", "s_uploader" to "only_me", "s_sharer" to "all_members"))
        fun file(id: String, owner: String, on: String) = store.collection("private_room").document(roomId).collection("contents")
            .document(id).set(mapOf("name" to "$id.txt", "size" to 0.5, "mime" to "text", "url" to "file:///$id",
                "uploaded_on" to "2026-01-0$on 10:00:00", "owner_id" to owner, "type" to "content_v1"))
        // Upload days rise in the same order as the list asserted below; the middle file is also
        // stored as recent content, so it shows as done.
        file("mine-$tag", "me-$tag", "1"); file("got-$tag", "owner-$tag", "2"); file("new-$tag", "owner-$tag", "3")
        runBlocking { AppDatabase.getInstance(app)!!.recentContentDao().insertContent(RecentContent("got-$tag", "got-$tag.txt")) }
        // The member enters as me-<tag>, so the file whose owner_id is me-<tag> counts as their
        // own upload.
        val member = room(Intent().putExtra("room_id", roomId), "me-$tag")
        var v = filesView(member.get())
        waitFor { rows(v).size == 3 }
        assertEquals(listOf("mine", "got", "new").map { "$it-$tag.txt" }, rows(v).keys.toList())
        assertEquals(R.drawable.ic_uploaded, icon(rows(v).getValue("mine-$tag.txt")))
        assertEquals(R.drawable.ic_done, icon(rows(v).getValue("got-$tag.txt")))
        assertEquals(R.drawable.ic_download, icon(rows(v).getValue("new-$tag.txt")))
        assertEquals(View.GONE, v.findViewById<Group>(R.id.groupNoFiles).visibility)
        assertEquals(View.GONE, v.findViewById<View>(R.id.layoutAdd).visibility)
        assertTrue(v.findViewById<View>(R.id.layoutShare).let { it.visibility == View.VISIBLE && it.hasOnClickListeners() })
        // A document written after the list has loaded must appear without reopening the room.
        file("later-$tag", "owner-$tag", "4")
        waitFor { rows(v).size == 4 }
        assertEquals(R.drawable.ic_download, icon(rows(v).getValue("later-$tag.txt")))
        member.pause().stop().destroy()

        // The owner's new, empty room: the no-files view, both controls; two picks, one over 1200 MB.
        val owner = room(Intent(), "me-$tag")
        v = filesView(owner.get())
        waitFor { v.findViewById<Group>(R.id.groupNoFiles).visibility == View.VISIBLE }
        assertTrue(v.findViewById<View>(R.id.layoutShare).hasOnClickListeners())
        val small = pickable("a-$tag.txt", 1000)
        // setLength makes a 1.3 GB file without writing its bytes, which is over the 1.2 GB limit,
        // so only the small file is kept.
        val big = pickable("big-$tag.bin", 0).also { RandomAccessFile(it, "rw").use { f -> f.setLength(1_300_000_000L) } }
        // Both URIs go in one ClipData, as a multi-select picker returns them.
        val clip = ClipData.newRawUri("", uri(small)).apply { addItem(ClipData.Item(uri(big))) }
        pick(owner.get(), v, Intent().apply { clipData = clip })
        // The big file is deleted right after pick returns, so its size must be checked while pick
        // idles through the result.
        big.delete()
        assertEquals("Files more than 1.2 GB currently not allowed", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, v.findViewById<Group>(R.id.groupNoFiles).visibility)
        // Also waiting for status UPLOADED shows the small file's upload completed, not just that
        // its row appeared.
        waitFor { rows(v).keys == setOf("a-$tag.txt") && DataUtils.contentList[0].status == Status.UPLOADED }
        owner.pause().stop().destroy()
    }

    @Test
    fun upload() {
        // The owner picks a 1 MB file while the picker cannot hand over its bytes: the upload fails.
        val owner = room(Intent(), "up-$tag")
        val v = filesView(owner.get())
        val roomId = DataUtils.room.id
        // With unreadable set, openFile throws, so the bytes cannot be read while the name and
        // size still resolve through query.
        Picker.unreadable = true
        // 1 shl 20 is 1,048,576 patterned bytes, which the row shows as 1.05 MB; the pattern lets
        // the later comparison catch reordered or truncated data.
        val bytes = ByteArray(1 shl 20) { (it * 7).toByte() }
        pick(owner.get(), v, Intent().setData(uri(pickable("c-$tag.bin", 0).apply { writeBytes(bytes) })))
        val row = { rows(v).getValue("c-$tag.bin") }
        // A hidden view reads as empty text, so assertions can tell a hidden label from a shown
        // one.
        fun shown(id: Int) = row().findViewById<TextView>(id).let { if (it.isShown) it.text.toString() else "" }
        waitFor { shown(R.id.tvStatus) == "Failed" }
        assertEquals(R.drawable.ic_restart, icon(row()))

        // A tap restarts it with progress on the row; a tap pauses it, the next resumes it.
        Picker.unreadable = false
        row().performClick()
        // Stepping one task at a time can catch progress before the upload finishes, which the
        // full idles in waitFor would run past.
        stepUntil { shown(R.id.tvProgress).isNotEmpty() }
        assertEquals("Uploading...", shown(R.id.tvStatus))
        // Either the first or the second quarter may be the first progress seen, and the uploaded
        // size matches it: a quarter of 1,048,576 bytes is 0.26 MB and half is 0.52 MB.
        assertTrue(shown(R.id.tvProgress), shown(R.id.tvProgress).matches(Regex("(25|50) %")))
        assertTrue(shown(R.id.tvDesc).matches(Regex("0\\.[25][0-9]/1\\.05 MB")))
        row().performClick()
        assertEquals("Paused", shown(R.id.tvStatus))
        // Time passes while the upload is paused, and the status must still be U_PAUSED
        // afterwards.
        repeat(50) { idle(); Thread.sleep(5) }
        val content = DataUtils.contentList[0]
        assertEquals(Status.U_PAUSED, content.status)
        row().performClick()
        assertEquals("Uploading...", shown(R.id.tvStatus))
        waitFor { content.status == Status.UPLOADED }
        assertEquals("", shown(R.id.tvStatus) + shown(R.id.tvProgress))
        assertEquals(R.drawable.ic_uploaded, icon(row()))

        // Its url and document reach the room: another member entering it sees the file, ready to download.
        val doc = store.collection("private_room").document(roomId).collection("contents").document(content.id).get()
        waitFor { doc.isComplete }
        assertEquals(content.url, doc.result.get("url", String::class.java))
        // In these tests the url is a file URI, so the stored bytes can be read back from disk and
        // compared with what was picked.
        assertTrue(File(Uri.parse(content.url).path!!).readBytes().contentEquals(bytes))
        owner.pause().stop().destroy()
        val member = room(Intent().putExtra("room_id", roomId), "other-$tag")
        val mv = filesView(member.get())
        waitFor { rows(mv).containsKey("c-$tag.bin") }
        assertEquals(R.drawable.ic_download, icon(rows(mv).getValue("c-$tag.bin")))
        member.pause().stop().destroy()
    }

    private fun room(intent: Intent, userId: String): ActivityController<RoomActivity> {
        // commit writes synchronously, so the activity built next finds this user id and name.
        app.getSharedPreferences("User_data", 0).edit().putString("user_id", userId).putString("user_name", "N $userId").commit()
        return Robolectric.buildActivity(RoomActivity::class.java, intent.setClass(app, RoomActivity::class.java)).setup().also { idle() }
    }

    /** Taps Add, lets TedPermission's screen check the granted permissions, and answers the picker with data. */
    private fun pick(activity: Activity, v: View, data: Intent) {
        v.findViewById<View>(R.id.layoutAdd).performClick()
        // The Add tap must start TedPermission's activity first; building it lets it check the
        // granted permissions and continue to the picker.
        val ask = shadowOf(app).nextStartedActivity
        assertEquals(TedPermissionActivity::class.java.name, ask.component?.className)
        Robolectric.buildActivity(TedPermissionActivity::class.java, ask).setup()
        idle()
        // The picker arrives wrapped in a chooser: the inner intent comes from EXTRA_INTENT, and
        // the result is delivered to the chooser's request.
        val chooser = shadowOf(activity).nextStartedActivityForResult.intent
        val picker = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_GET_CONTENT, picker.action)
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, data)
        idle()
    }

    /**
     * Fills the file with size bytes counting up from 0, each cut to a byte, so size sets the
     * file's length.
     */
    private fun pickable(name: String, size: Int) =
        File(app.filesDir, "picked").apply { mkdirs() }.resolve(name).apply { writeBytes(ByteArray(size) { it.toByte() }) }

    private fun uri(file: File) = Uri.parse("content://picker.test/" + file.name)

    /** The picker's side: a documents app serving the files under picked/ with their names and sizes. */
    class Picker : ContentProvider() {
        // Maps the URI's last segment to a file under filesDir/picked, where pickable writes.
        private fun file(uri: Uri) = File(context!!.filesDir, "picked/" + uri.lastPathSegment)
        // Reports only the display name and size; the projection, selection and sort arguments are
        // ignored.
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf("_display_name", "_size")).apply { addRow(arrayOf(uri.lastPathSegment, file(uri).length())) }
        override fun openFile(uri: Uri, mode: String) =
            if (unreadable) throw FileNotFoundException("$uri") else ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY)
        override fun getType(uri: Uri) = "text/plain"
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<String>?) = 0
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        // Marked @Volatile so a change made by the test is seen by whichever thread calls
        // openFile.
        companion object { @Volatile var unreadable = false }
    }

    /**
     * Returns the v property of the first attached FragmentFiles.
     */
    private fun filesView(activity: Activity) =
        (activity as RoomActivity).supportFragmentManager.fragments.filterIsInstance<FragmentFiles>().first().v

    /** The laid-out rows by file name, in list order. */
    private fun rows(v: View): Map<String, View> {
        val list = v.findViewById<RecyclerView>(R.id.recyclerView)
        // Only positions with a bound view holder are included, so rows laid out off screen are
        // missing. associateBy keeps the last row when two rows share a name.
        return (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
            .associateBy { it.findViewById<TextView>(R.id.tvName).text.toString() }
    }

    /**
     * createdFromResId gives the drawable resource the status icon was loaded from.
     */
    private fun icon(row: View) = shadowOf(row.findViewById<ImageView>(R.id.imgStatus).drawable).createdFromResId

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper's tasks one at a time until done, to catch an upload part way. */
    private fun stepUntil(done: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        for (i in 0 until 5000) {
            if (done()) return
            // When the looper has nothing to run, it waits 1 ms for background threads to post
            // more; after 5000 rounds the test fails.
            if (looper.isIdle) Thread.sleep(1) else looper.runOneTask()
        }
        throw AssertionError("timed out")
    }

    /**
     * Does a full idle and then a 5 ms real sleep each round, for up to 1000 rounds (at least 5 s
     * of sleeping) before failing.
     */
    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 1000) {
            idle()
            if (done()) return
            Thread.sleep(5)
        }
        throw AssertionError("timed out")
    }
}
