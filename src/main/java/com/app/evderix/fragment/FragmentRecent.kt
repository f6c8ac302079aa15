/*
 * Shows two lists from the app database on one screen: a horizontal row of recent rooms and a
 * vertical list of recent files. onCreateView inflates the layout, starts both loading images
 * spinning, then starts two background reads. Each read switches to the main thread, stops its
 * spinner, and then either fills its RecyclerView or shows an empty state. Tapping a file opens a
 * bottom sheet whose buttons open the file through a FileProvider URI, delete its row from the
 * database and the list, or close the sheet. rootView and the two adapters are shared state set
 * during these steps.
 */
package com.app.evderix.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.Keep
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.evderix.R
import com.app.evderix.adapter.RecentContentAdapter
import com.app.evderix.adapter.RecentRoomAdapter
import com.app.evderix.custom.IosSheet
import com.app.evderix.database.AppDatabase
import com.app.evderix.interface_.OnRecentItemClickListener
import com.app.evderix.model.RecentContent
import com.app.evderix.model.RecentRoom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper
import nl.joery.animatedbottombar.AnimatedBottomBar
import ui.extensions.configure
import java.io.File

@Keep
class FragmentRecent : Fragment() {

    /**
     * Assigned first in onCreateView; every other method reads views through it, so none may run
     * before the layout is inflated.
     */
    private lateinit var rootView: View
    /**
     * Assigned only when the content read returns at least one row; the remove handler reads it,
     * and it can only be reached from a tapped row of that list.
     */
    private lateinit var contentAdapter: RecentContentAdapter
    /**
     * Assigned only when the room read returns at least one row.
     */
    private lateinit var roomAdapter: RecentRoomAdapter
    private val TAG = "HOME_FRG_TAGER"
    private var isCompleted = false

    // Starts the given animation on a view and returns it.
    @Suppress("SameParameterValue")

    private fun startAnimation(view: View, animRes: Int): Animation {
        val anim = AnimationUtils.loadAnimation(context, animRes)
        view.startAnimation(anim)
        return anim
    }

    // Filling data into Rooms recyclerView.
    // Rooms are read from the recent room
    // table of the database.
    private fun setRecentRooms() {
        // With no dispatcher given, GlobalScope.launch runs on Dispatchers.Default, so the
        // database read stays off the main thread. The job is not tied to the fragment's lifecycle
        // and can finish after the screen is gone.
        GlobalScope.launch {

            // Getting the list of rooms from db.
            val recentRoomList =
                AppDatabase.getInstance(this@FragmentRecent.context)?.recentRoomDao()?.getAllRoom()
                        as ArrayList<RecentRoom>

            // If list size is more than 0 then perform operation. A screen left during the read
            // has no context and nothing to fill.
            withContext(Dispatchers.Main) {
                if (this@FragmentRecent.context == null) return@withContext
                // An empty list only hides the spinner; the rooms title and RecyclerView keep
                // whatever visibility the layout gives them.
                if (recentRoomList.size > 0) {
                    rootView.findViewById<ImageView>(R.id.imgLoadingRooms).clearAnimation()
                    rootView.findViewById<ImageView>(R.id.imgLoadingRooms).visibility =
                        View.GONE
                    rootView.findViewById<TextView>(R.id.tvRecentRooms).visibility =
                        View.VISIBLE

                    rootView.findViewById<RecyclerView>(R.id.roomRecyclerView).visibility =
                        View.VISIBLE
                    rootView.findViewById<RecyclerView>(R.id.roomRecyclerView).apply {
                        // Keeps up to 20 off-screen item views attached before they are handed to
                        // the recycled pool.
                        setItemViewCacheSize(20)
                        layoutManager =
                            LinearLayoutManager(
                                this@FragmentRecent.context,
                                LinearLayoutManager.HORIZONTAL,
                                false
                            )
                        // The context is known to be non-null here because of the check at the top
                        // of this main-thread block.
                        roomAdapter =
                            RecentRoomAdapter(this@FragmentRecent.context!!, recentRoomList)
                        adapter = roomAdapter
                    }

                    // The horizontal over-scroll constant matches the horizontal layout manager
                    // set above.
                    rootView.findViewById<RecyclerView>(R.id.roomRecyclerView)
                        .configure(OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL)

                } else {
                    // Stops the spin started in onCreateView before hiding the image.
                    rootView.findViewById<ImageView>(R.id.imgLoadingRooms).clearAnimation()
                    rootView.findViewById<ImageView>(R.id.imgLoadingRooms).visibility =
                        View.GONE
                }
            }
        }
    }

    // Filling data into contents recyclerView.
    // Files are read from the recent
    // content table of the database.
    private fun setRecentContents() {
        // The tab listener is set on every view creation, before the content read starts.
        rootView.findViewById<AnimatedBottomBar>(R.id.history_bar)
            .setOnTabSelectListener(TabSelectListener())

        // The content read runs on the IO dispatcher, unlike the room read, which runs on the
        // default one.
        GlobalScope.launch(Dispatchers.IO) {
            val database: AppDatabase? =
                AppDatabase.getInstance(this@FragmentRecent.context)
            val recentContentList: ArrayList<RecentContent> = database?.recentContentDao()
                ?.getAllContent() as ArrayList<RecentContent>

            // Views may only be touched on the main thread, so only the database read stays on IO.
            // A screen left during the read has no context and nothing to fill.
            withContext(Dispatchers.Main) {
                if (this@FragmentRecent.context == null) return@withContext

                if (recentContentList.size > 0) {

                    rootView.findViewById<ImageView>(R.id.imgLoadingContent)
                        .clearAnimation()
                    rootView.findViewById<ImageView>(R.id.imgLoadingContent).visibility =
                        View.GONE

                    rootView.findViewById<RecyclerView>(R.id.contentRecyclerView).apply {
                        setItemViewCacheSize(20)
                        layoutManager =
                            LinearLayoutManager(
                                this@FragmentRecent.context,
                                LinearLayoutManager.VERTICAL,
                                false
                            )
                        // Every row gets the same fresh click listener, so a tap on any file goes
                        // to RecentContentClickListener.
                        contentAdapter =
                            RecentContentAdapter(
                                this@FragmentRecent.context!!,
                                recentContentList,
                                getOnRecentContentClickListener()
                            )
                        adapter = contentAdapter
                    }

                } else {

                    rootView.findViewById<ImageView>(R.id.imgLoadingContent)
                        .clearAnimation()
                    rootView.findViewById<ImageView>(R.id.imgLoadingContent).visibility =
                        View.GONE

                    // Unlike the rooms list, an empty content list shows an explicit no-files
                    // image and status text.
                    rootView.findViewById<ImageView>(R.id.imgNoFiles).visibility = View.VISIBLE
                    rootView.findViewById<TextView>(R.id.tvStatus).visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Each call builds a new listener instance.
     */
    private fun getOnRecentContentClickListener(): OnRecentItemClickListener {
        return RecentContentClickListener()
    }

    // Recent content item click listener.
    // Actions performed : Open file, remove file
    // cancel bottom sheet.
    inner class RecentContentClickListener : OnRecentItemClickListener {
        override fun onRecentContentClicked(
            content: RecentContent,
            holder: RecentContentAdapter.RecentContentViewHolder
        ) {
            // A new sheet is built for every tap. It inflates the bottom sheet layout into the
            // activity's inflateContainer, and its buttons are looked up on bottomSheet.view only
            // after show() has been called.
            val bottomSheet: IosSheet = IosSheet(this@FragmentRecent.context!!)
            bottomSheet.inflateContainer =
                this@FragmentRecent.activity?.findViewById<LinearLayout>(R.id.inflateContainer)
            bottomSheet.layout = R.layout.layout_bottom_sheet
            bottomSheet.show()

            bottomSheet.view.findViewById<TextView>(R.id.tvDesc).text =
                content.path

            // Each button listener captures this tapped content and this sheet, so it acts only on
            // the row that opened it.
            bottomSheet.view.findViewById<TextView>(R.id.tvOpen)
                .setOnClickListener(OpenFileClickListener(content, bottomSheet))

            bottomSheet.view.findViewById<TextView>(R.id.tvRemove)
                .setOnClickListener(
                    RemoveContentClickListener(
                        content,
                        holder,
                        bottomSheet
                    )
                )

            bottomSheet.view.findViewById<TextView>(R.id.tvCancel)
                .setOnClickListener(CancelSheetClickListener(bottomSheet))
        }

        // Open file click listener.
        // Open file in native app.
        inner class OpenFileClickListener(
            private val content: RecentContent,
            private val sheet: IosSheet
        ) : View.OnClickListener {
            override fun onClick(v: View?) {
                // FileProvider.getUriForFile throws IllegalArgumentException if the path lies
                // outside the paths configured for that authority. The authority string must match
                // the provider declared in the manifest.
                val file = File(content.path)
                val fileUri = FileProvider.getUriForFile(
                    this@FragmentRecent.context!!,
                    "com.app.evderix.fileprovider",
                    file
                )
                // The MIME type comes from the content resolver for the provider URI, so the
                // viewer is chosen by file type.
                val requiredType = this@FragmentRecent.context!!.contentResolver.getType(fileUri).toString()
                val newIntent = Intent(Intent.ACTION_VIEW)
                newIntent.setDataAndType(fileUri, requiredType)
                // The flag gives the receiving app temporary read access to the content URI, which
                // it could not open otherwise.
                newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivity(newIntent)

                // The sheet closes only after startActivity returns.
                sheet.dismiss()
            }
        }

        // Remove content click listener.
        // Removes the file entry from the database and the list.
        inner class RemoveContentClickListener(
            private val content: RecentContent,
            private val holder: RecentContentAdapter.RecentContentViewHolder,
            private val sheet: IosSheet
        ) : View.OnClickListener {
            override fun onClick(v: View?) {
                // The database delete runs on the IO dispatcher, and the sheet is dismissed and
                // the list changed and notified only afterwards on the main thread.
                GlobalScope.launch(Dispatchers.IO) {
                    // `!!` throws if no database instance is returned, and nothing is deleted in
                    // that case.
                    val db = AppDatabase.getInstance(this@FragmentRecent.context)!!
                    db.recentContentDao().removeContent(content)
                    withContext(Dispatchers.Main) {
                        sheet.dismiss()
                        // The list entry is removed before notifyItemRemoved. Both read
                        // adapterPosition, which stays unchanged until the notify is processed.
                        // For example, deleting the third row removes index 2 and then tells the
                        // adapter that position 2 is gone, which animates the row out.
                        contentAdapter.contentList.removeAt(holder.adapterPosition)
                        contentAdapter.notifyItemRemoved(holder.adapterPosition)
                    }
                }
            }
        }

        // Cancel sheet click listener.
        // Cancels and dismisses the bottom sheet.
        inner class CancelSheetClickListener(
            private val sheet: IosSheet
        ) : View.OnClickListener {
            override fun onClick(v: View?) {
                sheet.dismiss()
            }
        }
    }

    /**
     * Declared as a nested class rather than an inner one, so it holds no reference to the
     * fragment.
     */
    class TabSelectListener : AnimatedBottomBar.OnTabSelectListener {
        override fun onTabReselected(index: Int, tab: AnimatedBottomBar.Tab) {

        }

        override fun onTabSelected(
            lastIndex: Int,
            lastTab: AnimatedBottomBar.Tab?,
            newIndex: Int,
            newTab: AnimatedBottomBar.Tab
        ) {

        }
    }

    /**
     * setRecentContents is called before setRecentRooms, but both only start coroutines, so either
     * list may fill first.
     */
    @Suppress("UNUSED_EXPRESSION")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Root of the xml file.
        rootView = inflater.inflate(R.layout.fragment_recent, container, false)

        // Start animation of loading images.
        startAnimation(rootView.findViewById<ImageView>(R.id.imgLoadingRooms), R.anim.anim_loading)
        // Both spinners start before the reads, so the clearAnimation calls in the read results
        // can always stop them.
        startAnimation(rootView.findViewById<ImageView>(R.id.imgLoadingContent), R.anim.anim_loading)

        // Fill data into the content rv.
        setRecentContents()

        // Fill data into the rooms rv.
        setRecentRooms()

        // The view returned is the same rootView that the coroutines and listeners later search.
        return rootView
    }

}
