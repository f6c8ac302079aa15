// Stand-in for PRDownloader (com.downloader.Progress, not served).
package com.downloader;

import java.io.Serializable;

public class Progress implements Serializable {

    public long currentBytes;
    /** -1 when the server does not tell the length. */
    public long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
