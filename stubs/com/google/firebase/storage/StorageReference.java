// Stand-in for Cloud Storage for Firebase (com.google.firebase.storage.StorageReference, not served):
// a path in the stand-in's local bucket (see FirebaseStorage).
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;

public class StorageReference {

    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    /** A reference to pathString below this one; slashes split it into segments. */
    public StorageReference child(String pathString) {
        if (pathString == null || pathString.isEmpty()) {
            throw new IllegalArgumentException("childName cannot be null or empty");
        }
        StringBuilder childPath = new StringBuilder(path);
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) {
                if (childPath.length() > 0) {
                    childPath.append('/');
                }
                childPath.append(segment);
            }
        }
        return new StorageReference(storage, childPath.toString());
    }

    /** Starts copying the bytes behind uri (read through the app's ContentResolver) to this path. */
    public UploadTask putFile(Uri uri) {
        if (uri == null) {
            throw new IllegalArgumentException("uri cannot be null");
        }
        UploadTask task = new UploadTask(this, uri);
        task.queue();
        return task;
    }

    /** A file:// URL of the stored object; fails with a StorageException while there is none. */
    public Task<Uri> getDownloadUrl() {
        final TaskCompletionSource<Uri> source = new TaskCompletionSource<>();
        FirebaseStorage.executor.execute(() -> {
            try {
                File file = getFile();
                if (file.isFile()) {
                    source.setResult(Uri.fromFile(file));
                } else {
                    source.setException(new StorageException("Object does not exist at location.", null));
                }
            } catch (RuntimeException e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    FirebaseStorage getStorage() {
        return storage;
    }

    File getFile() {
        return storage.fileOf(path);
    }
}
