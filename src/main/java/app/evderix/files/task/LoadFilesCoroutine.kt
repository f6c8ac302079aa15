/*
 * Merges the documents added in a Firestore query snapshot into the shared DataUtils.contentList
 * and gives each new item a status. It then updates the files fragment's list on the main
 * dispatcher. The loop runs in the caller's context and counts the items it appends. The UI step
 * uses that count to notify the adapter, then either scrolls to the last item or shows the
 * empty-files group. Both branches stop and hide the loading image.
 */
package app.evderix.files.task

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.app.evderix.database.AppDatabase
import com.app.evderix.fragment.FragmentFiles.SnapshotListener
import com.app.evderix.model.Content
import com.app.evderix.util.DataUtils
import com.app.evderix.util.Status
import app.evderix.listeners.ViewIds
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Adds the [Content] of every added document of [snapshot] that is not yet in
 * [DataUtils.contentList] to that list with its status, then refreshes the [RecyclerView]
 * @param [snapshot] is [QuerySnapshot] result received by the listener
 * @param [listener] is [FragmentFiles] class SnapshotListener
 *
 */
class  LoadFilesCoroutine(
    private val listener: SnapshotListener,
    private val snapshot: QuerySnapshot?
    ) {

        suspend fun load() {
            var addedContentSize = 0

            // Only ADDED changes are handled; modified and removed documents are ignored, and a
            // null snapshot throws at the !!.
            for (dc in snapshot!!.documentChanges) {
                when (dc.type) {
                    DocumentChange.Type.ADDED -> {

                        //documentChange is  of [Content] type
                        val addedContent = dc.document.toObject(Content::class.java)
                        // The id is copied from the document because both the duplicate check and
                        // the local lookup match on it.
                        addedContent.id = dc.document.id

                        // If the check throws, the content is treated as absent and added.
                        val isAvailable = try {
                            DataUtils.contentList.any { it.id == addedContent.id }
                        } catch (e: Exception) {
                            false
                        }

                        if (!isAvailable) {
                            // Content owned by the current member is marked uploaded without
                            // consulting the local database.
                            if (addedContent.owner_id == DataUtils.member.id) {
                                addedContent.status = Status.UPLOADED
                            } else {
                                // Checking if this content is available in local db or not
                                val content =
                                    AppDatabase.getInstance(
                                        listener.fragmentFiles.context
                                    )?.recentContentDao()?.getContentById(addedContent.id)


                                // No local row for this id gives D_REST and a match gives
                                // DOWNLOADED; the !! throws if the database or the lookup returned
                                // null.
                                addedContent.status =
                                    if (content?.isEmpty()!!) {
                                        Status.D_REST
                                    } else {
                                        Status.DOWNLOADED
                                    }
                            }

                            DataUtils.contentList.add(addedContent)
                            addedContentSize++
                        }
                    }

                    else -> {

                    }
                }
            }
            // New items were appended at the end, so with 5 items before and 3 added, the range
            // starts at 8 - 3 = 5 with count 3.
            withContext(Dispatchers.Main) {
                // Updating recyclerView UI
                listener.fragmentFiles.contentAdapter?.notifyItemRangeInserted(
                    DataUtils.contentList.size - addedContentSize, addedContentSize
                )
                // Scrolling the recyclerView to bottom
                if (listener.fragmentFiles.contentAdapter?.itemCount!! > 0) {
                    // itemCount covers the whole list, so the scroll target itemCount - 1 is the
                    // last row.
                    val recyclerView =
                        listener.fragmentFiles.v.findViewById<RecyclerView>(ViewIds.recyclerView)
                    recyclerView.smoothScrollToPosition(
                        listener.fragmentFiles.contentAdapter?.itemCount!! - 1
                    )
                    val imgLoadingFiles =
                        listener.fragmentFiles.v.findViewById<ImageView>(ViewIds.imgLoadingFiles)
                    imgLoadingFiles.clearAnimation()
                    listener.fragmentFiles.v.findViewById<ImageView>(ViewIds.imgLoadingFiles).visibility =
                        View.GONE
                } else {
                    listener.fragmentFiles.v.findViewById<ImageView>(ViewIds.imgLoadingFiles)
                        .clearAnimation()
                    listener.fragmentFiles.v.findViewById<ImageView>(ViewIds.imgLoadingFiles).visibility =
                        View.GONE
                    // An empty adapter shows the no-files group in place of the list.
                    listener.fragmentFiles.v.findViewById<Group>(ViewIds.groupNoFiles).visibility =
                        View.VISIBLE
                }
            }
        }
    }
