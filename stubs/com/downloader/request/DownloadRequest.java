// Stand-in for PRDownloader (com.downloader.request.DownloadRequest, not served): one download. It
// runs off the main thread in steps of CHUNK_SIZE bytes written to "<dirPath>/<fileName>.temp", which
// becomes <dirPath>/<fileName> when complete. Each step's progress is delivered on the main thread,
// and the next step starts only after that, so pause() and cancel() (called on the main thread) take
// effect at the next step. A pause keeps the partial file; resume() reconnects asking for the rest
// (Range) and appends it; an http(s) server that answers 200 instead sends it all again, and for
// other URLs (file://) the bytes already there are skipped. cancel() deletes the partial file and
// tells no listener. Completion and errors reach the OnDownloadListener on the main thread.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloaderConfig;
import com.downloader.Progress;
import com.downloader.httpclient.HttpClient;
import com.downloader.internal.DownloadRequestQueue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadRequest {

    /** Bytes written per step. */
    static final int CHUNK_SIZE = 256 * 1024;

    private static final int QUEUED = 1;
    private static final int RUNNING = 2;
    private static final int PAUSING = 3;
    private static final int PAUSED = 4;
    private static final int CANCELLING = 5;
    private static final int COMPLETED = 6;
    private static final int FAILED = 7;
    private static final int CANCELLED = 8;

    private final String url;
    private final String dirPath;
    private final String fileName;
    private final int downloadId;
    private final int readTimeout;
    private final int connectTimeout;
    private final String userAgent;
    private final HttpClient httpClientPrototype;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OnProgressListener onProgressListener;
    private OnDownloadListener onDownloadListener;

    // Guarded by this.
    private int state = QUEUED;

    // Used by one step at a time (each step is started by the one before it).
    private volatile long downloadedBytes;
    private volatile long totalBytes = -1;
    private HttpClient httpClient;
    private InputStream input;
    private OutputStream output;

    DownloadRequest(DownloadRequestBuilder builder) {
        this.url = builder.url;
        this.dirPath = builder.dirPath;
        this.fileName = builder.fileName;
        this.downloadId = (url + File.separator + dirPath + File.separator + fileName).hashCode();
        PRDownloaderConfig config = DownloadRequestQueue.getInstance().getConfig();
        this.readTimeout = config.getReadTimeout();
        this.connectTimeout = config.getConnectTimeout();
        this.userAgent = config.getUserAgent();
        this.httpClientPrototype = config.getHttpClient();
    }

    public DownloadRequest setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
        return this;
    }

    /** Queues the download and returns its id (the same for the same url, dirPath and fileName). */
    public int start(OnDownloadListener onDownloadListener) {
        this.onDownloadListener = onDownloadListener;
        DownloadRequestQueue.getInstance().addRequest(this);
        queue();
        return downloadId;
    }

    public String getUrl() {
        return url;
    }

    public int getDownloadId() {
        return downloadId;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public String getUserAgent() {
        return userAgent;
    }

    // ---- control (PRDownloader.pause, resume and cancel)

    public void pause() {
        synchronized (this) {
            if (state == QUEUED || state == RUNNING) {
                state = PAUSING;
            }
        }
    }

    public void resume() {
        synchronized (this) {
            if (state == PAUSING) {
                // the step under way goes on
                state = RUNNING;
                return;
            }
            if (state != PAUSED) {
                return;
            }
            state = RUNNING;
        }
        queue();
    }

    public void cancel() {
        synchronized (this) {
            if (state == QUEUED || state == RUNNING || state == PAUSING) {
                state = CANCELLING;
                return;
            }
            if (state != PAUSED) {
                return;
            }
            state = CANCELLING;
        }
        queue();
    }

    // ---- the download

    private void queue() {
        DownloadRequestQueue.getInstance().getExecutor().execute(this::step);
    }

    private File tempFile() {
        return new File(dirPath, fileName + ".temp");
    }

    private void step() {
        int current;
        synchronized (this) {
            if (state == QUEUED) {
                state = RUNNING;
            }
            current = state;
        }
        try {
            if (current == PAUSING) {
                close();
                mainHandler.post(this::onPaused);
                return;
            }
            if (current == CANCELLING) {
                close();
                tempFile().delete();
                mainHandler.post(this::onCancelled);
                return;
            }
            if (httpClient == null && !connect()) {
                return;
            }
            byte[] buffer = new byte[CHUNK_SIZE];
            int count = 0;
            while (count < buffer.length) {
                int read = input.read(buffer, count, buffer.length - count);
                if (read < 0) {
                    break;
                }
                count += read;
            }
            if (count > 0) {
                output.write(buffer, 0, count);
                downloadedBytes += count;
                final Progress progress = new Progress(downloadedBytes, totalBytes);
                mainHandler.post(() -> onProgress(progress));
                return;
            }
            close();
            File file = new File(dirPath, fileName);
            if ((file.exists() && !file.delete()) || !tempFile().renameTo(file)) {
                throw new IOException("Cannot write " + file);
            }
            mainHandler.post(this::onCompleted);
        } catch (IOException | RuntimeException e) {
            close();
            tempFile().delete();
            Error error = new Error();
            error.setServerErrorMessage(e.toString());
            mainHandler.post(() -> onFailed(error));
        }
    }

    /** Connects and opens both ends; false when the server refused (the failure is then posted). */
    private boolean connect() throws IOException {
        File dir = new File(dirPath);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        httpClient = httpClientPrototype.clone();
        httpClient.connect(this);
        int responseCode = httpClient.getResponseCode();
        if (responseCode >= HttpURLConnection.HTTP_BAD_REQUEST) {
            close();
            tempFile().delete();
            Error error = new Error();
            error.setServerErrorMessage("Response code " + responseCode);
            mainHandler.post(() -> onFailed(error));
            return false;
        }
        long contentLength = httpClient.getContentLength();
        String protocol = new URL(url).getProtocol();
        boolean isHttp = protocol.equals("http") || protocol.equals("https");
        input = httpClient.getInputStream();
        if (responseCode == HttpURLConnection.HTTP_PARTIAL) {
            totalBytes = contentLength < 0 ? -1 : downloadedBytes + contentLength;
        } else if (downloadedBytes > 0 && !isHttp) {
            totalBytes = contentLength;
            long toSkip = downloadedBytes;
            while (toSkip > 0) {
                long skipped = input.skip(toSkip);
                if (skipped <= 0) {
                    if (input.read() < 0) {
                        throw new IOException(url + " is shorter than before");
                    }
                    skipped = 1;
                }
                toSkip -= skipped;
            }
        } else {
            // no way to go on: start again
            downloadedBytes = 0;
            totalBytes = contentLength;
        }
        output = new FileOutputStream(tempFile(), downloadedBytes > 0);
        return true;
    }

    private void close() {
        try {
            if (output != null) {
                output.close();
            }
        } catch (IOException ignored) {
        }
        if (httpClient != null) {
            httpClient.close();
        }
        httpClient = null;
        input = null;
        output = null;
    }

    // ---- outcomes, on the main thread

    private void onProgress(Progress progress) {
        if (onProgressListener != null) {
            onProgressListener.onProgress(progress);
        }
        queue();
    }

    private void onPaused() {
        synchronized (this) {
            if (state == PAUSING) {
                state = PAUSED;
                return;
            }
        }
        // resumed or cancelled meanwhile
        queue();
    }

    private void onCompleted() {
        synchronized (this) {
            state = COMPLETED;
        }
        DownloadRequestQueue.getInstance().finish(this);
        if (onDownloadListener != null) {
            onDownloadListener.onDownloadComplete();
        }
    }

    private void onFailed(Error error) {
        synchronized (this) {
            state = FAILED;
        }
        DownloadRequestQueue.getInstance().finish(this);
        if (onDownloadListener != null) {
            onDownloadListener.onError(error);
        }
    }

    private void onCancelled() {
        synchronized (this) {
            state = CANCELLED;
        }
        DownloadRequestQueue.getInstance().finish(this);
    }
}
