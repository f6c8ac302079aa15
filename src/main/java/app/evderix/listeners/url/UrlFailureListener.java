package app.evderix.listeners.url;

import app.evderix.listeners.tasks.UploadTaskRegistry;
import com.app.evderix.network.ContentUploader;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * The download URL could not be had, or the content's document could not be written: the
 * uploader's task leaves the registry and the uploader's listener hears of the failure.
 */
public final class UrlFailureListener implements OnFailureListener {

    public final ContentUploader uploader;

    public UrlFailureListener(ContentUploader contentUploader) {
        this.uploader = contentUploader;
    }

    @Override
    public final void onFailure(Exception exc) {
                UploadTaskRegistry.tasks.remove(this.uploader.uploadTask);
        this.uploader.onUploadListener.onFailureListener();
    }
}
