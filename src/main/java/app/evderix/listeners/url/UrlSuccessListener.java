package app.evderix.listeners.url;

import android.net.Uri;

import app.evderix.listeners.tasks.UploadTaskRegistry;
import com.app.evderix.model.Content;
import com.app.evderix.network.ContentUploader;
import com.app.evderix.util.DataUtils;
import com.app.evderix.util.Utils;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Receives the uploaded file's download URL: the content takes it as its url and its document is
 * written under private_room/<room id>/contents/<content id>; once written, the uploader's task
 * leaves the registry and the uploader's listener hears of the success. A failed write reaches
 * the listener's onFailureListener through UrlFailureListener.
 */
public final class UrlSuccessListener implements OnSuccessListener {

    public final ContentUploader uploader;

    public UrlSuccessListener(ContentUploader contentUploader) {
        this.uploader = contentUploader;
    }

    @Override
    public void onSuccess(Object obj) {
        Uri url = (Uri) obj;
        Content content = this.uploader.content;
        content.setUrl(url.toString());
        Utils.INSTANCE.getFirebaseFirestore().collection("private_room").document(DataUtils.INSTANCE.getRoom().getId())
                .collection("contents").document(content.getId()).set(content)
                .addOnSuccessListener(result -> {
                                        UploadTaskRegistry.tasks.remove(this.uploader.uploadTask);
                    this.uploader.onUploadListener.onSuccessListener();
                })
                .addOnFailureListener(new UrlFailureListener(this.uploader));
    }
}
