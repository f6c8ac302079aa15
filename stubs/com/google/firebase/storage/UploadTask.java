// Stand-in for Cloud Storage for Firebase (com.google.firebase.storage.UploadTask, not served): copies
// the bytes behind a Uri, read through the app's ContentResolver, into the stand-in's local bucket
// (see FirebaseStorage). The copy runs off the main thread in steps of CHUNK_SIZE bytes into
// "<object file>.part", renamed to the object file when complete. Each step's progress is delivered
// on the main thread, and the next step starts only after that, so pause() and cancel() (called on
// the main thread) take effect at the next step. pause() keeps the partial copy and resume() goes on
// from it; cancel() deletes it and fails the task with a StorageException. Listeners added without an
// executor run on the main thread.
package com.google.firebase.storage;

import android.app.Activity;
import android.content.ContentResolver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Runs one upload as a state machine whose steps pass between the storage executor and the main
 * thread. Unlike the library's UploadTask, which extends StorageTask, this one extends Task
 * directly. So StorageTask members such as getSnapshot, isPaused and isInProgress are absent here.
 * Its TaskSnapshot also carries only the two byte counts, with no metadata, upload session URI or
 * storage reference.
 */
public class UploadTask extends Task<UploadTask.TaskSnapshot> {

    /** Bytes copied per step. */
    static final int CHUNK_SIZE = 256 * 1024;

    private static final int QUEUED = 1;
    private static final int IN_PROGRESS = 2;
    private static final int PAUSING = 3;
    private static final int PAUSED = 4;
    private static final int CANCELING = 5;
    private static final int SUCCESS = 6;
    private static final int FAILURE = 7;
    private static final int CANCELED = 8;

    private final StorageReference storageRef;
    private final Uri uri;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final List<Registration<OnSuccessListener<? super TaskSnapshot>>> successListeners = new ArrayList<>();
    private final List<Registration<OnFailureListener>> failureListeners = new ArrayList<>();
    private final List<Registration<OnProgressListener<? super TaskSnapshot>>> progressListeners = new ArrayList<>();

    // Guarded by this.
    private int state = QUEUED;
    private TaskSnapshot result;
    private Exception exception;

    // Used by one step at a time (each step is started by the one before it).
    private volatile long bytesTransferred;
    private volatile long totalByteCount = -1;
    private InputStream input;
    private OutputStream output;
    private File partFile;

    UploadTask(StorageReference storageRef, Uri uri) {
        this.storageRef = storageRef;
        this.uri = uri;
    }

    /** What one upload has done so far. */
    public static class TaskSnapshot {
        private final long bytesTransferred;
        private final long totalByteCount;

        TaskSnapshot(long bytesTransferred, long totalByteCount) {
            this.bytesTransferred = bytesTransferred;
            this.totalByteCount = totalByteCount;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        /** The size of the source, or -1 when the ContentResolver cannot tell it. */
        public long getTotalByteCount() {
            return totalByteCount;
        }
    }

    // ---- control

    public boolean pause() {
        synchronized (this) {
            if (state == QUEUED || state == IN_PROGRESS) {
                state = PAUSING;
                return true;
            }
            return false;
        }
    }

    public boolean resume() {
        synchronized (this) {
            if (state == PAUSING) {
                // the step under way goes on
                state = IN_PROGRESS;
                return true;
            }
            if (state != PAUSED) {
                return false;
            }
            state = IN_PROGRESS;
        }
        queue();
        return true;
    }

    public boolean cancel() {
        synchronized (this) {
            if (state == QUEUED || state == IN_PROGRESS || state == PAUSING) {
                state = CANCELING;
                return true;
            }
            if (state != PAUSED) {
                return false;
            }
            state = CANCELING;
        }
        queue();
        return true;
    }

    // ---- the copy

    void queue() {
        FirebaseStorage.executor.execute(this::step);
    }

    private void step() {
        int current;
        synchronized (this) {
            if (state == QUEUED) {
                state = IN_PROGRESS;
            }
            current = state;
        }
        try {
            if (current == PAUSING) {
                closeStreams();
                mainHandler.post(this::onPaused);
                return;
            }
            if (current == CANCELING) {
                closeStreams();
                if (partFile != null) {
                    partFile.delete();
                }
                mainHandler.post(this::onCanceled);
                return;
            }
            if (input == null) {
                open();
            }
            byte[] buffer = new byte[CHUNK_SIZE];
            int count = readChunk(buffer);
            if (count > 0) {
                output.write(buffer, 0, count);
                bytesTransferred += count;
                final TaskSnapshot progress = new TaskSnapshot(bytesTransferred, totalByteCount);
                mainHandler.post(() -> onProgress(progress));
                return;
            }
            closeStreams();
            File file = storageRef.getFile();
            if ((file.exists() && !file.delete()) || !partFile.renameTo(file)) {
                throw new IOException("Cannot store " + file);
            }
            final TaskSnapshot done = new TaskSnapshot(bytesTransferred, totalByteCount);
            mainHandler.post(() -> onSucceeded(done));
        } catch (final Exception e) {
            closeStreams();
            if (partFile != null) {
                partFile.delete();
            }
            mainHandler.post(() -> onFailed(e));
        }
    }

    private void open() throws IOException {
        ContentResolver resolver = storageRef.getStorage().getContext().getContentResolver();
        if (totalByteCount < 0) {
            totalByteCount = sizeOf(resolver);
        }
        input = resolver.openInputStream(uri);
        if (input == null) {
            throw new FileNotFoundException("Cannot read " + uri);
        }
        long toSkip = bytesTransferred;
        while (toSkip > 0) {
            long skipped = input.skip(toSkip);
            if (skipped <= 0) {
                if (input.read() < 0) {
                    throw new IOException(uri + " is shorter than before");
                }
                skipped = 1;
            }
            toSkip -= skipped;
        }
        File file = storageRef.getFile();
        File folder = file.getParentFile();
        if (folder != null && !folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        partFile = new File(folder, file.getName() + ".part");
        output = new FileOutputStream(partFile, bytesTransferred > 0);
    }

    private long sizeOf(ContentResolver resolver) {
        long size = -1;
        try {
            ParcelFileDescriptor descriptor = resolver.openFileDescriptor(uri, "r");
            if (descriptor != null) {
                size = descriptor.getStatSize();
                try {
                    descriptor.close();
                } catch (IOException | RuntimeException ignored) {
                    // (under Robolectric on Java 17, closing can fail without --add-opens java.io)
                }
            }
        } catch (IOException | RuntimeException e) {
            // size unknown
        }
        return size;
    }

    private int readChunk(byte[] buffer) throws IOException {
        int count = 0;
        while (count < buffer.length) {
            int read = input.read(buffer, count, buffer.length - count);
            if (read < 0) {
                break;
            }
            count += read;
        }
        return count;
    }

    private void closeStreams() {
        try {
            if (input != null) {
                input.close();
            }
        } catch (IOException | RuntimeException ignored) {
        }
        try {
            if (output != null) {
                output.close();
            }
        } catch (IOException | RuntimeException ignored) {
        }
        input = null;
        output = null;
    }

    // ---- outcomes, on the main thread

    private void onProgress(TaskSnapshot progress) {
        for (Registration<OnProgressListener<? super TaskSnapshot>> registration : copyOf(progressListeners)) {
            registration.deliver(mainHandler, true, listener -> listener.onProgress(progress));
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
        // resumed or canceled meanwhile
        queue();
    }

    private void onSucceeded(TaskSnapshot done) {
        synchronized (this) {
            state = SUCCESS;
            result = done;
        }
        for (Registration<OnSuccessListener<? super TaskSnapshot>> registration : copyOf(successListeners)) {
            registration.deliver(mainHandler, true, listener -> listener.onSuccess(done));
        }
    }

    private void onFailed(Exception e) {
        StorageException error = e instanceof StorageException ? (StorageException) e
                : new StorageException("An unknown error occurred: " + e, e);
        synchronized (this) {
            state = FAILURE;
            exception = error;
        }
        deliverFailure(error);
    }

    private void onCanceled() {
        StorageException error = new StorageException("The operation was cancelled.", null);
        synchronized (this) {
            state = CANCELED;
            exception = error;
        }
        deliverFailure(error);
    }

    private void deliverFailure(Exception error) {
        for (Registration<OnFailureListener> registration : copyOf(failureListeners)) {
            registration.deliver(mainHandler, true, listener -> listener.onFailure(error));
        }
    }

    private synchronized <L> List<Registration<L>> copyOf(List<Registration<L>> list) {
        return new ArrayList<>(list);
    }

    // ---- listeners

    public UploadTask addOnProgressListener(OnProgressListener<? super TaskSnapshot> listener) {
        synchronized (this) {
            progressListeners.add(new Registration<>(null, listener));
        }
        return this;
    }

    @Override
    public UploadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        return addSuccess(new Registration<>(null, listener));
    }

    @Override
    public UploadTask addOnSuccessListener(Executor executor, OnSuccessListener<? super TaskSnapshot> listener) {
        return addSuccess(new Registration<>(executor, listener));
    }

    @Override
    public UploadTask addOnSuccessListener(Activity activity, OnSuccessListener<? super TaskSnapshot> listener) {
        // The activity is ignored in this stub, so the listener stays registered for the task's
        // whole life; in the library an activity-scoped listener is removed when that activity
        // stops.
        return addSuccess(new Registration<>(null, listener));
    }

    @Override
    public UploadTask addOnFailureListener(OnFailureListener listener) {
        return addFailure(new Registration<>(null, listener));
    }

    @Override
    public UploadTask addOnFailureListener(Executor executor, OnFailureListener listener) {
        return addFailure(new Registration<>(executor, listener));
    }

    @Override
    public UploadTask addOnFailureListener(Activity activity, OnFailureListener listener) {
        // As with the success overload, the activity is ignored here, whereas the library removes
        // an activity-scoped listener when that activity stops.
        return addFailure(new Registration<>(null, listener));
    }

    private UploadTask addSuccess(Registration<OnSuccessListener<? super TaskSnapshot>> registration) {
        TaskSnapshot done;
        synchronized (this) {
            if (state != SUCCESS) {
                successListeners.add(registration);
                return this;
            }
            done = result;
        }
        registration.deliver(mainHandler, false, listener -> listener.onSuccess(done));
        return this;
    }

    private UploadTask addFailure(Registration<OnFailureListener> registration) {
        Exception error;
        synchronized (this) {
            if (state != FAILURE && state != CANCELED) {
                failureListeners.add(registration);
                return this;
            }
            error = exception;
        }
        registration.deliver(mainHandler, false, listener -> listener.onFailure(error));
        return this;
    }

    // ---- Task

    @Override
    public synchronized boolean isComplete() {
        return state == SUCCESS || state == FAILURE || state == CANCELED;
    }

    @Override
    public synchronized boolean isSuccessful() {
        return state == SUCCESS;
    }

    @Override
    public synchronized boolean isCanceled() {
        return state == CANCELED;
    }

    @Override
    public synchronized TaskSnapshot getResult() {
        if (!isComplete()) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            throw new RuntimeExecutionException(exception);
        }
        return result;
    }

    @Override
    public synchronized <X extends Throwable> TaskSnapshot getResult(Class<X> exceptionType) throws X {
        if (exception != null && exceptionType.isInstance(exception)) {
            throw exceptionType.cast(exception);
        }
        return getResult();
    }

    @Override
    public synchronized Exception getException() {
        return exception;
    }

    private interface Call<L> {
        void call(L listener);
    }

    private static final class Registration<L> {
        final Executor executor;
        final L listener;

        Registration(Executor executor, L listener) {
            this.executor = executor;
            this.listener = listener;
        }

        /** onMainThread: the caller is on the main thread, where listeners without an executor run. */
        void deliver(Handler mainHandler, boolean onMainThread, Call<L> call) {
            if (executor != null) {
                executor.execute(() -> call.call(listener));
            } else if (onMainThread) {
                call.call(listener);
            } else {
                mainHandler.post(() -> call.call(listener));
            }
        }
    }
}
