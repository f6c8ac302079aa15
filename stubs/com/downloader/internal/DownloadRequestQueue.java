// Stand-in for PRDownloader (com.downloader.internal.DownloadRequestQueue, not served): the running
// downloads by id, the config given to PRDownloader.initialize, and the threads downloads run on.
package com.downloader.internal;

import com.downloader.PRDownloaderConfig;
import com.downloader.request.DownloadRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DownloadRequestQueue {

    private static final DownloadRequestQueue instance = new DownloadRequestQueue();

    private final Map<Integer, DownloadRequest> requests = new HashMap<>();
    /**
     * Downloads run here on an unbounded pool of daemon threads, so any number of them run at
     * once. PRDownloader's own download executor has a fixed number of threads.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "downloader-stand-in");
        thread.setDaemon(true);
        return thread;
    });
    private PRDownloaderConfig config = PRDownloaderConfig.newBuilder().build();

    private DownloadRequestQueue() {
    }

    public static DownloadRequestQueue getInstance() {
        return instance;
    }

    public synchronized void initialize(PRDownloaderConfig config) {
        this.config = config;
    }

    public synchronized PRDownloaderConfig getConfig() {
        return config;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    /** A new request with the id of a running one takes its place. */
    public synchronized void addRequest(DownloadRequest request) {
        requests.put(request.getDownloadId(), request);
    }

    public synchronized void finish(DownloadRequest request) {
        requests.remove(request.getDownloadId(), request);
    }

    public void pause(int downloadId) {
        DownloadRequest request = get(downloadId);
        if (request != null) {
            request.pause();
        }
    }

    public void resume(int downloadId) {
        DownloadRequest request = get(downloadId);
        if (request != null) {
            request.resume();
        }
    }

    public void cancel(int downloadId) {
        DownloadRequest request = get(downloadId);
        if (request != null) {
            request.cancel();
        }
    }

    private synchronized DownloadRequest get(int downloadId) {
        return requests.get(downloadId);
    }
}
