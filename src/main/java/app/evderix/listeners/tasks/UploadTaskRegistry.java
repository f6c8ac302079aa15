package app.evderix.listeners.tasks;

import com.google.firebase.storage.UploadTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The upload tasks now running, so that leaving a room can cancel them. ContentUploader adds each
 * task it starts and removes it when the upload ends.
 */
public final class UploadTaskRegistry {

    public static final List<UploadTask> tasks = new ArrayList<>();

    private UploadTaskRegistry() {
    }
}
