/*
 * Callbacks for a download's success, failure and progress, with sizes and percentage passed as
 * strings.
 */
package com.app.evderix.interface_;

import androidx.annotation.Keep;

@Keep
public interface OnDownloadListener {

    void onSuccessListener();
    void onFailureListener();
    void onProgressChanged(String totalSize, String size, String percentage);
}
