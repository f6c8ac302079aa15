// Stand-in for PRDownloader (com.downloader.PRDownloader, not served): downloads through
// URLConnection, off the main thread, into <dirPath>/<fileName> (by way of "<fileName>.temp"), with
// progress and completion on the main thread; see DownloadRequest.
package com.downloader;

import android.content.Context;

import com.downloader.internal.DownloadRequestQueue;
import com.downloader.request.DownloadRequestBuilder;

public final class PRDownloader {

    private PRDownloader() {
    }

    public static void initialize(Context context, PRDownloaderConfig config) {
        DownloadRequestQueue.getInstance().initialize(config);
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    /** Stops the download at its next chunk, keeping the partial file. Unknown ids are ignored. */
    public static void pause(int downloadId) {
        DownloadRequestQueue.getInstance().pause(downloadId);
    }

    /** Goes on with a paused download from its partial file. Unknown ids are ignored. */
    public static void resume(int downloadId) {
        DownloadRequestQueue.getInstance().resume(downloadId);
    }

    /** Stops the download and deletes its partial file; no listener hears of it. */
    public static void cancel(int downloadId) {
        DownloadRequestQueue.getInstance().cancel(downloadId);
    }
}
