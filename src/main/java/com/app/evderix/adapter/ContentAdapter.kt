/*
 * Binds each entry of the shared DataUtils.contentList to a row that shows the entry's upload or
 * download state and lets the user drive that transfer. setContentV1 fills the row from the item's
 * Status. It then wires row and options clicks that pause, resume, restart, start or open the
 * item, or show a bottom sheet. setUploadingRest and setDownloadingRest create the transfer
 * objects, and their callbacks write status and progress back. Content.status is the state that
 * binding, clicks and callbacks all read and change, and the identity maps let a callback find
 * whichever holder shows its item now.
 */
package com.app.evderix.adapter

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView

import app.evderix.listeners.ViewIds

import com.app.evderix.OpenImageActivity
import com.app.evderix.OpenVideoActivity
import com.app.evderix.R
import com.app.evderix.custom.IosSheet
import com.app.evderix.interface_.OnDownloadListener
import com.app.evderix.interface_.OnUploadListener
import com.app.evderix.model.Content
import com.app.evderix.network.ContentDownloader
import com.app.evderix.network.ContentUploader
import com.app.evderix.util.DataUtils
import com.app.evderix.util.Status
import com.app.evderix.util.Utils
import com.app.evderix.util.formatDateShort

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.TaskExecutors
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.normal.TedPermission

import java.io.File
import java.util.IdentityHashMap

/**
 * context is nullable, but icon tinting, sheets and opening files all use context!!, and the
 * sheets cast it to Activity, so it must be the hosting Activity.
 */
@Keep
class ContentAdapter(val context: Context?): RecyclerView.Adapter<ContentAdapter.ViewHolder>(){

    /**
     * Looks up every view once, at construction. Both item_content and item_blank are inflated
     * into this holder, so each layout needs all ten ids; otherwise a non-null property receives a
     * null view and construction throws.
     */
    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        val imgStatus: ImageView = itemView.findViewById(ViewIds.imgStatus)
        val tvDisplay: TextView = itemView.findViewById(ViewIds.tvDisplay)
        val layoutParent: ConstraintLayout = itemView.findViewById(ViewIds.layoutParent)
        val layoutParentProgress: ConstraintLayout = itemView.findViewById(ViewIds.layoutParentProgress)
        val tvStatus: TextView = itemView.findViewById(ViewIds.tvStatus)
        val tvName: TextView = itemView.findViewById(ViewIds.tvName)
        val progressBar: ProgressBar = itemView.findViewById(ViewIds.progressBar)
        val tvProgress: TextView = itemView.findViewById(ViewIds.tvProgress)
        val tvDesc: TextView = itemView.findViewById(ViewIds.tvDesc)
        val imgOptions: ImageView = itemView.findViewById(ViewIds.imgOptions)

    }

    private val TAG = "CONT_ADP_TAGER"

    // Kept per item rather than per bind, because a holder is recycled for other items while a
    // transfer runs: each item's transfer, the holder that now shows it and its last progress.
    private val uploaders = IdentityHashMap<Content, ContentUploader>()
    /**
     * IdentityHashMap compares keys by reference, so two Content objects that are equal still get
     * separate entries, and an item re-created as a new object starts with no transfer.
     */
    private val downloaders = IdentityHashMap<Content, ContentDownloader>()
    /**
     * Invariant: a holder is the value of at most one entry. setContentV1 keeps this by unmapping
     * the holder before mapping it to the item it now shows.
     */
    private val rows = IdentityHashMap<Content, ViewHolder>()
    /**
     * Progress is kept as the text the callbacks deliver, e.g. "42", and is parsed with toInt when
     * a row is rebound.
     */
    private val lastProgress = IdentityHashMap<Content, String>()

    /**
     * The count comes straight from the shared list, so any change to that list must be followed
     * by a matching notify call, as the sheet handlers do with notifyItemRemoved.
     */
    override fun getItemCount() = DataUtils.contentList.size

    /**
     * Only items of type "content_v1" get view type 3201, which onCreateViewHolder inflates as
     * item_content and onBindViewHolder binds. Every other type gets -1: a blank row with nothing
     * bound.
     */
    override fun getItemViewType(position: Int): Int {
        return when(DataUtils.contentList[position].type){
            "content_v1" -> 3201
            else -> -1
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Dispatches on the holder's adapterPosition rather than the position argument, and
        // setContentV1 reads that position again. A view type with no branch leaves the row
        // exactly as it was inflated.
        when(getItemViewType(holder.adapterPosition)){
            3201 -> setContentV1(holder)
        }

    }

    /**
     * Fills one row from its item's status, then replaces both click listeners. The listeners are
     * rebuilt on every bind, so they always act on the item bound now and on the transfer found
     * for it in the maps at bind time.
     */
    private fun setContentV1(holder: ViewHolder){

        val position = holder.adapterPosition
        val f = DataUtils.contentList[position]
        // The item's transfer, if one has started; it is null, and the ?. calls below do nothing,
        // until then.
        var downloader: ContentDownloader? = downloaders[f]
        var uploader: ContentUploader? = uploaders[f]
        // Unmapping the holder from its previous item stops that item's callbacks from writing
        // into a row that now shows something else. Mapping it to f lets f's callbacks reach it.
        rows.values.remove(holder)
        rows[f] = holder

        // Shows the file extension
        holder.tvDisplay.text = f.name?.substring(f.name!!.indexOf(".")+1, f.name!!.length)
        holder.apply {

            when(f.status){

                Status.U_REST -> {
                    // Simply binding a U_REST row starts its upload. setUploadingRest registers
                    // the uploader and sets the status to UPLOADING, so later binds take the next
                    // branch instead of starting again.
                    uploader = setUploadingRest(holder)
                }
                // A row bound again during a transfer shows its own item's name, size, state
                // and progress; the transfer's callbacks update it from then on.
                Status.UPLOADING, Status.U_PAUSED, Status.U_CANCELED, Status.U_FAILED,
                Status.DOWNLOADING, Status.D_PAUSED, Status.D_CANCELED, Status.D_FAILED -> {
                    tvName.text = f.name
                    tvDesc.text = "${f.size} MB"
                    // With a stored progress of "42", the row shows "42 %" and the bar is set to
                    // 42. Before any callback, both fall back to 0.
                    tvProgress.text = "${lastProgress[f] ?: 0} %"
                    progressBar.progress = lastProgress[f]?.toInt() ?: 0
                    // Canceled and failed items look the same: the progress area is hidden, the
                    // status reads "Failed" through the else branch, and a red restart icon shows.
                    // Paused items show a play icon and running ones a pause icon, both tinted
                    // black.
                    val ended = f.status in listOf(Status.U_FAILED, Status.U_CANCELED, Status.D_FAILED, Status.D_CANCELED)
                    layoutParentProgress.visibility = if (ended) View.GONE else View.VISIBLE
                    tvStatus.visibility = View.VISIBLE
                    tvStatus.text = when (f.status) {
                        Status.UPLOADING -> "Uploading..."
                        Status.DOWNLOADING -> "Downloading..."
                        Status.U_PAUSED, Status.D_PAUSED -> "Paused"
                        else -> "Failed"
                    }
                    imgStatus.setImageResource(
                        if (ended) R.drawable.ic_restart
                        else if (f.status == Status.U_PAUSED || f.status == Status.D_PAUSED) R.drawable.ic_play
                        else R.drawable.ic_pause
                    )
                    imgStatus.setColorFilter(
                        ContextCompat.getColor(context!!, if (ended) R.color.colorPrimaryRed else R.color.colorPrimaryBlack)
                    )
                }

                Status.UPLOADED -> {
                    layoutParentProgress.visibility = View.GONE
                    tvStatus.visibility = View.GONE
                    // Finished uploads replace the progress with the size and the short upload
                    // date.
                    tvDesc.text =  "${f.size}  MB  | ${formatDateShort(f.uploaded_on)}"
                    tvName.text = f.name
                    imgStatus.setImageResource(R.drawable.ic_uploaded)
                    imgStatus.setColorFilter(
                        ContextCompat.getColor(context!!, R.color.colorPrimaryAccent)
                    )
                }
                // An item not yet stored locally shows the download icon and the options icon. A
                // row click on it asks for storage permission before anything starts.
                Status.D_REST -> {

                    layoutParentProgress.visibility = View.GONE
                    tvStatus.visibility = View.GONE
                    imgOptions.visibility = View.VISIBLE

                    val content = DataUtils.contentList[layoutPosition]
                    tvName.text = content.name
                    tvDesc.text = "${content.size}  MB  | ${formatDateShort(content.uploaded_on)}"
                    imgStatus.setImageResource(R.drawable.ic_download)

                }
                // A downloaded item shows a green done icon; a row click opens the saved file, and
                // the options icon opens the single-entry sheet.
                Status.DOWNLOADED -> {
                    layoutParentProgress.visibility = View.GONE
                    tvStatus.visibility = View.GONE
                    tvDesc.text =  "${f.size}  MB  | ${formatDateShort(f.uploaded_on)}"
                    tvName.text = f.name
                    imgOptions.visibility = View.VISIBLE
                    imgStatus.setImageResource(R.drawable.ic_done)
                    imgStatus.setColorFilter(
                        ContextCompat.getColor(context!!, R.color.colorPrimaryGreen)
                    )
                }

                else -> {}
            }

            // The branch is chosen from f.status at click time, not at bind time, so a status
            // changed by a callback or a sheet since the bind is honoured.
            layoutParent.setOnClickListener(
                object: View.OnClickListener{
                    override fun onClick(view: View?) {

                        when(f.status){
                            // Nothing to do here, because binding a U_REST row already started its
                            // upload.
                            Status.U_REST -> {  }
                            Status.UPLOADING -> {
                                // The status and icon change right away. If no uploader was
                                // registered for this item, uploader is null and only the row
                                // changes.
                                uploader?.pause()
                                tvStatus.text = "Paused"
                                f.status = Status.U_PAUSED
                                holder.imgStatus.setImageResource(R.drawable.ic_play)
                            }

                            Status.U_PAUSED -> {

                                // Resumes the same uploader object, so the transfer continues
                                // rather than starting over.
                                uploader?.resume()
                                tvStatus.text = "Uploading..."
                                f.status = Status.UPLOADING
                                holder.imgStatus.setImageResource(R.drawable.ic_pause)

                            }

                            Status.U_CANCELED -> {
                                // Restarts through upload() on the existing uploader. The progress
                                // area and status come back, and the tint returns from red to
                                // black; U_FAILED below does the same.
                                uploader?.upload()
                                layoutParentProgress.visibility = View.VISIBLE
                                tvStatus.visibility = View.VISIBLE
                                tvStatus.text = "Uploading..."
                                f.status = Status.UPLOADING
                                holder.imgStatus.setImageResource(R.drawable.ic_pause)
                                holder.imgStatus.setColorFilter(
                                    ContextCompat.getColor(context!!, R.color.colorPrimaryBlack)
                                )
                            }
                            Status.U_FAILED -> {
                                uploader?.upload()
                                layoutParentProgress.visibility = View.VISIBLE
                                tvStatus.visibility = View.VISIBLE
                                tvStatus.text = "Uploading..."
                                f.status = Status.UPLOADING
                                holder.imgStatus.setImageResource(R.drawable.ic_pause)
                                holder.imgStatus.setColorFilter(
                                    ContextCompat.getColor(context!!, R.color.colorPrimaryBlack)
                                )
                            }
                            Status.UPLOADED -> {

                                try {

                                    // Opens the item's uri in another app and grants it read
                                    // access to that uri. A null uri throws into the empty catch,
                                    // as does any failure in startActivity, so the tap then does
                                    // nothing.
                                    val uri = f.uri
                                    if(uri != null){

                                        val mime: String = context?.contentResolver?.getType(uri).toString()
                                        val intent = Intent(Intent.ACTION_VIEW)
                                        intent.setDataAndType(uri, mime)
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                        context?.startActivity(intent)

                                    }else throw NullPointerException()

                                }catch (e: Exception){}
                            }
                            Status.D_REST -> {

                                // Storage permissions are needed because the file is written under
                                // external storage. The download only starts from
                                // onPermissionGranted; onPermissionDenied just shows a toast.
                                val builder = TedPermission.create()
                                builder.setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,  Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                builder.setPermissionListener(object: PermissionListener {
                                    override fun onPermissionGranted() {
                                        layoutParentProgress.visibility = View.VISIBLE
                                        tvStatus.visibility = View.VISIBLE
                                        // Assigning the captured var lets later clicks on this
                                        // same listener pause or resume the new transfer before
                                        // the row is bound again.
                                        downloader = setDownloadingRest(holder)
                                    }
                                    override fun onPermissionDenied(perms: MutableList<String>?) {
                                        Toast.makeText(context, "Allow permission to download files", Toast.LENGTH_SHORT).show()
                                    }
                                })
                                // Both callbacks are attached before builder.check() runs.
                                builder.check()

                            }
                            Status.DOWNLOADING -> {
                                // Pausing a download mirrors the upload case. The progress area
                                // stays visible, showing the last percentage.
                                downloader?.pause()
                                f.status = Status.D_PAUSED
                                tvStatus.text = "Paused"
                                holder.imgStatus.setImageResource(R.drawable.ic_play)
                            }

                            Status.D_PAUSED -> {
                                layoutParentProgress.visibility = View.VISIBLE
                                tvStatus.visibility = View.VISIBLE
                                // Shows the progress area again before resuming the same
                                // downloader.
                                downloader?.resume()
                                tvStatus.text = "Downloading..."
                                f.status = Status.DOWNLOADING
                                holder.imgStatus.setImageResource(R.drawable.ic_pause)
                            }

                            Status.D_CANCELED -> {
                                layoutParentProgress.visibility = View.VISIBLE
                                tvStatus.visibility = View.VISIBLE
                                tvStatus.text = "Downloading..."
                                // A canceled or failed download restarts with download() on the
                                // existing downloader. Like D_FAILED below, it sets the running
                                // look and a black tint.
                                downloader?.download()
                                f.status = Status.DOWNLOADING
                                holder.imgStatus.setImageResource(R.drawable.ic_pause)
                                holder.imgStatus.setColorFilter(
                                    ContextCompat.getColor(context!!, R.color.colorPrimaryBlack)
                                )
                            }

                            Status.D_FAILED -> {
                                layoutParentProgress.visibility = View.VISIBLE
                                tvStatus.visibility = View.VISIBLE
                                tvStatus.text = "Downloading..."
                                downloader?.download()
                                f.status = Status.DOWNLOADING
                                holder.imgStatus.setImageResource(R.drawable.ic_pause)
                                holder.imgStatus.setColorFilter(
                                    ContextCompat.getColor(context!!, R.color.colorPrimaryBlack)
                                )
                            }

                            Status.DOWNLOADED -> {

                                // The path is "<external storage>/Evderix/Evderix
                                // <category>/<name>", and it must match where the file was saved.
                                // f.mime must be non-null here or !! throws.
                                val filePath = "${Environment.getExternalStorageDirectory()}/Evderix/Evderix ${Utils.getCategoryFromMime(f.mime!!)}/${f.name}"
                                val file = File(filePath)
                                // getUriForFile needs a provider declared under this authority
                                // whose paths cover the file. The content uri it returns is what
                                // the viewer is given read permission for.
                                val photoURI = FileProvider.getUriForFile(context!!, "com.app.evderix.fileprovider", file)

                                // The type is asked of the content resolver for the provider uri,
                                // so it is the type the provider reports for the saved file.
                                val mime = context!!.contentResolver.getType(photoURI).toString()
                                val intent = Intent(Intent.ACTION_VIEW)
                                intent.setDataAndType(photoURI, mime)
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                context!!.startActivity(intent)

                            }
                            else -> {}
                        }

                    }
                }
            )

            // Only download-side statuses open a sheet, and all of them go through
            // setBottomSheet_D; upload statuses and any other value do nothing.
            imgOptions.setOnClickListener(object: View.OnClickListener{
                override fun onClick(view: View?) {

                    when(f.status){
                        Status.D_REST -> { setBottomSheet_D(holder) }
                        Status.UPLOADING -> { }
                        Status.DOWNLOADING -> { setBottomSheet_D(holder) }
                        Status.DOWNLOADED -> { setBottomSheet_D(holder) }
                        Status.D_PAUSED -> { setBottomSheet_D(holder) }
                        Status.D_FAILED -> { setBottomSheet_D(holder) }
                        Status.D_CANCELED -> { setBottomSheet_D(holder) }
                        Status.U_PAUSED -> {}
                        Status.U_FAILED -> { }
                        Status.U_REST -> {}
                        Status.U_CANCELED -> {}
                        Status.UPLOADED -> {}
                        else -> {}
                    }

                }
            })

        }

    }

    /**
     * Builds an options sheet for an upload. The second entry pauses, resumes or restarts the
     * given uploader, the first cancels it and deletes the item's remote record, and tvCancel
     * closes the sheet. The item is looked up by the holder's adapterPosition when this is called.
     */
    private fun setBottomSheet(holder: ViewHolder, uploader: ContentUploader){

        val f = DataUtils.contentList[holder.adapterPosition]

        val sheet =
            IosSheet(
                context!!
            )
        // The sheet inflates into a container found in the hosting Activity. It is shown before
        // its texts are set, and every label below is written into sheet.view.
        sheet.inflateContainer = (context as Activity).findViewById(ViewIds.inflateContainer)
        sheet.layout = R.layout.layout_sheet_content
        sheet.show()

        sheet.view.findViewById<TextView>(ViewIds.tvDesc).text = f.name
        // The second entry's label follows the status. UPLOADED shrinks the sheet to one entry
        // labelled Open, and U_CANCELED keeps the layout's own label.
        when(f.status){
            Status.U_PAUSED -> sheet.view.findViewById<TextView>(ViewIds.tvSecond).text = "Resume"
            Status.U_FAILED -> sheet.view.findViewById<TextView>(ViewIds.tvSecond).text = "Restart"
            Status.UPLOADING -> sheet.view.findViewById<TextView>(ViewIds.tvSecond).text = "Pause"
            Status.UPLOADED -> {
                sheet.setItemCount(1)
                sheet.view.findViewById<TextView>(ViewIds.tvFirst).text = "Open"
            }
            else -> {}
        }

        sheet.view.findViewById<TextView>(ViewIds.tvSecond).setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View?) {

                // Pausing returns early. So the shared tail, which relabels to Pause and marks the
                // item UPLOADING, runs only after resume, restart from failure, or restart from
                // cancel.
                when(f.status){

                    Status.UPLOADING -> {
                        uploader.pause()
                        sheet.view.findViewById<TextView>(ViewIds.tvSecond).text = "Resume"
                        f.status = Status.U_PAUSED
                        sheet.dismiss()
                        return
                    }
                    Status.U_PAUSED -> {
                        uploader.resume()
                    }
                    Status.U_FAILED -> {
                        uploader.upload()
                    }
                    Status.U_CANCELED -> {
                        uploader.upload()
                    }
                    Status.UPLOADED -> {
                        sheet.dismiss()
                        return
                    }
                    else -> {
                        sheet.dismiss()
                        return
                    }

                }

                sheet.view.findViewById<TextView>(ViewIds.tvSecond).text = "Pause"
                f.status = Status.UPLOADING
                sheet.dismiss()

            }
        })

        sheet.view.findViewById<TextView>(ViewIds.tvFirst).setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View?) {

                // The transfer is cancelled before the remote delete is requested, and the sheet
                // closes without waiting for the result.
                uploader.cancel()

                // Deletes the content's document from the room, then drops the item from the list
                val ref = Utils.firebaseFirestore.document("private_room/"+ DataUtils.room.id + "/contents/" + f.id)

                // For room id r1 and item id c9, the path is private_room/r1/contents/c9. Both
                // callbacks run on the main thread, so the list change and notifyItemRemoved
                // happen on the UI thread. The position is read when the delete completes, not
                // when it was requested.
                ref
                    .delete()
                    .addOnSuccessListener(TaskExecutors.MAIN_THREAD, OnSuccessListener<Void> {
                        DataUtils.contentList.remove(f)
                        notifyItemRemoved(holder.adapterPosition)
                    })
                    .addOnFailureListener(TaskExecutors.MAIN_THREAD, OnFailureListener {
                        Toast.makeText(context, "Can't remove ${f.name}", Toast.LENGTH_SHORT).show()
                    })

                sheet.dismiss()
            }
        })


        sheet.view.findViewById<TextView>(ViewIds.tvCancel).setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View?) {
                sheet.dismiss()
            }
        })

    }

    /**
     * The download counterpart of the sheet above. downloader defaults to null, and when none is
     * passed every call on it is skipped, while the status and labels still change.
     */
    private fun setBottomSheet(holder: ViewHolder, downloader: ContentDownloader? = null){

        val f = DataUtils.contentList[holder.adapterPosition]

        val sheet =
            IosSheet(
                context!!
            )
        sheet.inflateContainer = (context as Activity).findViewById(ViewIds.inflateContainer)
        sheet.layout = R.layout.layout_sheet_content
        sheet.show()

        sheet.view.findViewById<TextView>(ViewIds.tvDesc).text = f.name
        when(f.status){

            // D_REST and DOWNLOADED reduce the sheet to one entry, named Download or Open.
            // D_CANCELED keeps the layout's own label for the second entry.
            Status.D_REST -> {sheet.setItemCount(1)
                sheet.view.findViewById<TextView>(ViewIds.tvFirst).text = "Download" }

            Status.D_FAILED -> {
                sheet.view.findViewById<TextView>(ViewIds.tvSecond).text = "Restart"
            }

            Status.D_PAUSED -> {
                sheet.view.findViewById<TextView>(ViewIds.tvSecond).text  = "Resume"
            }

            Status.DOWNLOADED -> {sheet.setItemCount(1)
                sheet.view.findViewById<TextView>(ViewIds.tvFirst).text = "Open"}
            Status.DOWNLOADING -> {
                sheet.view.findViewById<TextView>(ViewIds.tvSecond).text = "Pause"
            }
            else -> {}
        }

        sheet.view.findViewById<TextView>(ViewIds.tvSecond).setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View?) {

                // The same early-return pattern as the upload sheet: pause returns at once, and
                // resume or restart fall through to the shared tail, which sets DOWNLOADING.
                when(f.status){

                    Status.DOWNLOADING -> {
                        downloader?.pause()
                        sheet.view.findViewById<TextView>(ViewIds.tvSecond).text = "Resume"
                        f.status = Status.D_PAUSED
                        sheet.dismiss()
                        return
                    }
                    Status.D_PAUSED -> {
                        downloader?.resume()
                    }
                    Status.D_FAILED -> {
                        downloader?.download()
                    }
                    Status.D_CANCELED -> {
                        downloader?.download()
                    }
                    Status.DOWNLOADED -> {
                        sheet.dismiss()
                        return
                    }
                    else -> {
                        sheet.dismiss()
                        return
                    }

                }

                sheet.view.findViewById<TextView>(ViewIds.tvSecond).text = "Pause"
                f.status = Status.DOWNLOADING
                sheet.dismiss()

            }
        })

        // DOWNLOADED opens the saved file by the same path the row click builds. D_REST starts a
        // download, which setDownloadingRest registers in the map itself. Any other status cancels
        // the transfer and removes the item from the list locally only, with no remote delete.
        sheet.view.findViewById<TextView>(ViewIds.tvFirst).setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View?) {

                when(f.status){
                    Status.DOWNLOADED -> {

                        val filePath = "${Environment.getExternalStorageDirectory()}/Evderix/Evderix ${Utils.getCategoryFromMime(f.mime!!)}/${f.name}"
                        val file = File(filePath)
                        val photoURI = FileProvider.getUriForFile(context!!, "com.app.evderix.fileprovider", file)

                        val mime = context!!.contentResolver.getType(photoURI).toString()
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.setDataAndType(photoURI, mime)
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        context!!.startActivity(intent)
                        sheet.dismiss()
                    }
                    Status.D_REST -> {
                        holder.layoutParentProgress.visibility = View.VISIBLE
                        holder.tvStatus.visibility = View.VISIBLE
                        setDownloadingRest(holder)
                        sheet.dismiss()
                    }
                    else -> {
                        downloader?.cancel()
                        DataUtils.contentList.remove(f)
                        // The holder's adapterPosition is read right after the item has left the
                        // list.
                        notifyItemRemoved(holder.adapterPosition)
                    }
                }

                sheet.dismiss()
            }
        })

        sheet.view.findViewById<TextView>(ViewIds.tvCancel).setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View?) {
                sheet.dismiss()
            }
        })

    }

    /**
     * The single-entry sheet used by the options icon. It opens the saved copy once the item is
     * DOWNLOADED and otherwise opens the remote copy without downloading. The label is chosen from
     * the status when the sheet is shown, and the click checks the status again.
     */
    private fun setBottomSheet_D(holder: ViewHolder){

        val f = DataUtils.contentList[holder.adapterPosition]

        val sheet =
            IosSheet(
                context!!
            )
        sheet.inflateContainer = (context as Activity).findViewById(ViewIds.inflateContainer)
        sheet.layout = R.layout.layout_sheet_content
        sheet.show()

        sheet.view.findViewById<TextView>(ViewIds.tvDesc).text = f.name
        sheet.setItemCount(1)

        val openText = if(f.mime == "video") "Watch online" else "Open online"
        when(f.status){
            Status.D_REST, Status.D_CANCELED, Status.D_FAILED, Status.D_PAUSED, Status.DOWNLOADING -> {
                sheet.view.findViewById<TextView>(ViewIds.tvFirst).text = openText
            }
            Status.DOWNLOADED -> {
                sheet.view.findViewById<TextView>(ViewIds.tvFirst).text = "Open"
            }
            else -> {}
        }

        sheet.view.findViewById<TextView>(ViewIds.tvFirst).setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View?) {

                // Dismissed before any branch runs, so the sheet closes even when opening fails.
                sheet.dismiss()

                if(f.status == Status.DOWNLOADED){

                    val filePath = "${Environment.getExternalStorageDirectory()}/Evderix/Evderix ${Utils.getCategoryFromMime(f.mime!!)}/${f.name}"
                    val file = File(filePath)
                    val photoURI = FileProvider.getUriForFile(context!!, "com.app.evderix.fileprovider", file)

                    val mime = context!!.contentResolver.getType(photoURI).toString()
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setDataAndType(photoURI, mime)
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    context!!.startActivity(intent)
                    sheet.dismiss()

                }else{

                    try {

                        val intent: Intent
                        if(f.mime == "video"){
                            intent = Intent(context, OpenVideoActivity::class.java)
                            intent.putExtra("content", f)
                        }else if(f.mime == "image"){
                            intent = Intent(context, OpenImageActivity::class.java)
                            intent.putExtra("content", f)
                        }else{
                            intent = Intent(Intent.ACTION_VIEW)
                            intent.setDataAndType(Uri.parse(f.url), "${f.mime}/*")
                        }
                        context!!.startActivity(intent)

                    }catch (e: Exception){
                        Toast.makeText(context, "Can't open", Toast.LENGTH_SHORT).show()
                    }

                }
            }
        })

        sheet.view.findViewById<TextView>(ViewIds.tvCancel).setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View?) {
                sheet.dismiss()
            }
        })

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        // Both layouts go into the same ViewHolder type; only view type 3201 gets item_content.
        return if(viewType == 3201) ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_content, parent, false))
        else ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_blank, parent, false))

    }

    /**
     * Starts a download for the item at the holder's layoutPosition and returns the downloader so
     * the caller can keep it for later clicks. The listener never uses holder directly. Each
     * callback writes to the Content and then updates rows[content], the holder showing that item
     * at that moment. If no holder shows it, nothing is updated, and the next bind rebuilds the
     * row from status and lastProgress.
     */
    private fun setDownloadingRest(holder: ViewHolder): ContentDownloader{

        val content = DataUtils.contentList[holder.layoutPosition]
        holder.tvName.text = content.name
        holder.tvDesc.text = "${content.size} MB"

        val downloader = ContentDownloader(
            context, content,
            object: OnDownloadListener{

                override fun onFailureListener() {
                    // D_FAILED makes the next row click or sheet restart the transfer through
                    // download(). tvStatus keeps whatever visibility it had.
                    content.status = Status.D_FAILED
                    rows[content]?.apply {
                        tvDesc.text = "${content.size} MB"
                        layoutParentProgress.visibility = View.GONE
                        tvStatus.text = "Failed"
                        imgStatus.setImageResource(R.drawable.ic_restart)
                        imgStatus.setColorFilter(
                            ContextCompat.getColor(context!!, R.color.colorPrimaryRed)
                        )
                    }
                }

                override fun onProgressChanged(
                    total: String,
                    uploaded: String,
                    progress: String
                ) {
                    // With total "12", uploaded "3" and progress "25", the row shows "3/12 MB" and
                    // "25 %" and the bar is set to 25. progress must parse as an Int, both here
                    // and when a row is rebound.
                    lastProgress[content] = progress
                    rows[content]?.apply {
                        tvDesc.text = "$uploaded/$total MB"
                        tvProgress.text = "$progress %"
                        progressBar.progress = progress.toInt()
                    }
                }

                override fun onSuccessListener() {

                    // The status is set before the row update, so a bind that happens afterwards
                    // also shows the done state.
                    content.status = Status.DOWNLOADED
                    rows[content]?.apply {
                        layoutParentProgress.visibility = View.GONE
                        tvStatus.visibility = View.GONE
                        tvDesc.text =  "${content.size}  MB  | ${formatDateShort(content.uploaded_on)}"
                        imgStatus.setImageResource(R.drawable.ic_done)
                        imgStatus.setColorFilter(
                            ContextCompat.getColor(context!!, R.color.colorPrimaryGreen)
                        )
                    }

                }

            })

        // Registered before starting, so any bind of this item from now on finds this same
        // downloader. The status and row text are set only after download() has been called.
        downloaders[content] = downloader
        downloader.download()

        content.status = Status.DOWNLOADING
        holder.tvStatus.text = "Downloading..."
        holder.imgStatus.setImageResource(R.drawable.ic_pause)

        return downloader

    }

    /**
     * The upload version of setDownloadingRest. It also shows the progress area itself, and it
     * builds ContentUploader without a context. Binding calls it, so showing a U_REST row is
     * enough to start that row's upload.
     */
    private fun setUploadingRest(holder: ViewHolder): ContentUploader{

        val content = DataUtils.contentList[holder.layoutPosition]
        holder.tvName.text = content.name
        holder.tvDesc.text = "${content.size} MB"
        holder.layoutParentProgress.visibility = View.VISIBLE

        val uploader = ContentUploader(content,
            object: OnUploadListener {

                override fun onFailureListener() {
                    // U_FAILED makes the next row click or sheet restart the transfer through
                    // upload() on this same object.
                    content.status = Status.U_FAILED
                    rows[content]?.apply {
                        tvDesc.text = "${content.size} MB"
                        layoutParentProgress.visibility = View.GONE
                        tvStatus.text = "Failed"
                        imgStatus.setImageResource(R.drawable.ic_restart)
                        imgStatus.setColorFilter(
                            ContextCompat.getColor(context!!, R.color.colorPrimaryRed)
                        )
                    }
                }

                override fun onProgressChanged(
                    total: String,
                    uploaded: String,
                    progress: String
                ) {
                    // Same shape as the download progress: the text is stored first, then the row
                    // showing the item, if any, gets "uploaded/total MB", the percentage and the
                    // bar value.
                    lastProgress[content] = progress
                    rows[content]?.apply {
                        tvDesc.text = "$uploaded/$total MB"
                        tvProgress.text = "$progress %"
                        progressBar.progress = progress.toInt()
                    }
                }

                override fun onSuccessListener() {

                    // The date shown comes from content.uploaded_on as it is when the upload
                    // succeeds.
                    content.status = Status.UPLOADED
                    rows[content]?.apply {
                        layoutParentProgress.visibility = View.GONE
                        tvStatus.visibility = View.GONE
                        tvDesc.text =  "${content.size}  MB  | ${formatDateShort(content.uploaded_on)}"
                        imgStatus.setImageResource(R.drawable.ic_uploaded)
                        imgStatus.setColorFilter(
                            ContextCompat.getColor(context!!, R.color.colorPrimaryAccent)
                        )
                    }

                }
            })

        // Registered before upload(), so later binds and this item's row click find this transfer.
        // The status changes to UPLOADING only after the call.
        uploaders[content] = uploader
        uploader.upload()

        content.status = Status.UPLOADING
        holder.tvStatus.text = "Uploading..."
        holder.imgStatus.setImageResource(R.drawable.ic_pause)

        return uploader

    }

}
