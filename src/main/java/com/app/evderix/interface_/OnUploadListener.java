/*
 * Callbacks for an upload; ContentUploader reports failure and progress as megabyte and percentage
 * strings.
 */
package com.app.evderix.interface_;

import androidx.annotation.Keep;

@Keep
public interface OnUploadListener {

    void onSuccessListener();
    void onFailureListener();
    void onProgressChanged(String totalSize, String size, String percentage);

}
