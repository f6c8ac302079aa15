/*
 * Downloads one Content item with PRDownloader into a category folder on external storage and
 * forwards progress, success and failure to the caller's listener. On success it saves a
 * recent-content row and asks the media scanner to index the file. download() must be called
 * first: it sets up the library, marks the content as DOWNLOADING and stores the request id that
 * pause, resume and cancel use.
 */
package com.app.evderix.network

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.util.Log

import androidx.annotation.Keep

import com.app.evderix.database.AppDatabase
import com.app.evderix.interface_.OnDownloadListener
import com.app.evderix.model.Content
import com.app.evderix.model.RecentContent
import com.app.evderix.util.Status
import com.app.evderix.util.Utils

import com.downloader.Error
import com.downloader.PRDownloader
import com.downloader.PRDownloaderConfig
import com.downloader.httpclient.DefaultHttpClient

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import java.io.File

@Keep
class ContentDownloader(private val context : Context?, private val content: Content, private val onDownloadListener : OnDownloadListener) {

    private val TAG = "DOWL_NET_TAGER"
    /**
     * Stays -1 until download() starts a request, so pause, resume or cancel called earlier pass
     * -1 to PRDownloader.
     */
    private var id : Int = -1

    fun download(){

        val httpClientFactory = DefaultHttpClient()
        val readTimeout = 30000
        val connectTimeout = 30000
        val userAgent = "PRDownloader"

        val config = PRDownloaderConfig.newBuilder().setReadTimeout(readTimeout)
            .setConnectTimeout(connectTimeout)
            .setUserAgent(userAgent)
            .setHttpClient(httpClientFactory)
            .setDatabaseEnabled(false)
            .build()

        // The library is set up again with this config on every download() call.
        PRDownloader.initialize(context, config)

        // Set before the request starts; nothing in this class changes the status on error or
        // completion.
        content.status = Status.DOWNLOADING

        // Creates only the top-level Evderix folder here.
        val dir = File(Environment.getExternalStorageDirectory().toString() + "/Evderix")
        if (!dir.exists()) dir.mkdirs()

        // Must match the path rebuilt in insertRecentContent, or the recent entry and the media
        // scan point at a different file. For a mime of "image" this ends in "/Evderix/Evderix
        // Images/". A null mime throws.
        val path = "${Environment.getExternalStorageDirectory().toString()}/Evderix/Evderix ${Utils.getCategoryFromMime(content.mime!!)}/"
        // fileNameOf keeps only the last path segment of content.name, so "a/b/photo.jpg" is saved
        // as "photo.jpg".
        val request = PRDownloader.download(content.url, path , fileNameOf(content.name)).build()

        request.setOnProgressListener {
            // Arguments are total MB, current MB and percent. For example, totals of 5,000,000 and
            // 1,250,000 bytes give "5.00", "1.25" and "25".
            onDownloadListener.onProgressChanged(Utils.toMB(it.totalBytes), Utils.toMB(it.currentBytes), Utils.getPercentage(it.totalBytes, it.currentBytes))
        }

        // start() queues the download and returns its id
        id = request.start(object : com.downloader.OnDownloadListener {
            override fun onDownloadComplete() {
                // The caller hears of success before the recent row is written, because that write
                // runs later on an IO coroutine.
                onDownloadListener.onSuccessListener()
                insertRecentContent(content)
            }

            override fun onError(error: Error?) {
                // error may be null, in which case the log shows "null".
                Log.d(TAG, "onError: ${error?.serverErrorMessage}")
                onDownloadListener.onFailureListener()
            }

        })
    }

    fun pause(){
        PRDownloader.pause(id)
    }

    fun resume(){
        PRDownloader.resume(id)
    }

    fun cancel(){
        PRDownloader.cancel(id)
    }

    /**
     * Runs the database insert and the media scan on GlobalScope's IO dispatcher, tied to no
     * lifecycle. A null name, size or mime throws inside the coroutine.
     */
    fun insertRecentContent(content : Content){

        GlobalScope.launch(Dispatchers.IO){
            val path = "${Environment.getExternalStorageDirectory().toString()}/Evderix/Evderix ${Utils.getCategoryFromMime(content.mime!!)}/${fileNameOf(content.name)}"

            val recent = RecentContent(content.id, content.name!!, content.size!!, content.mime!!, Utils.getCurrentDate(), path, Utils.getCategoryFromMime(content.mime!!), content.type)
            AppDatabase.getInstance(context)?.recentContentDao()?.insertContent(recent)
            // The scan runs only after the insert call returns; a null context throws here.
            scanFiles(path)
        }
    }

    private fun fileNameOf(name: String?): String? {
        return name?.let { File(it).name }
    }

    private fun scanFiles(path: String?) {
        context!!.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(File(path))))
    }
}
