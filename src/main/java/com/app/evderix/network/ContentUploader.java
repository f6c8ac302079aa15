/*
 * Uploads one content item's file to Firebase Storage and reports the outcome to an
 * OnUploadListener. upload() marks the content as uploading, starts the task under
 * private_room/<room id>/<content id>, adds it to UploadTaskRegistry.tasks, and attaches success,
 * failure and progress listeners. On success the download URL is requested, and its result goes to
 * UrlSuccessListener or UrlFailureListener on the main thread. pause(), resume() and cancel() act
 * on the stored task, so upload() must run first.
 */
package com.app.evderix.network;

import android.net.Uri;

import androidx.annotation.Keep;

import com.app.evderix.interface_.OnUploadListener;
import com.app.evderix.model.Content;
import com.app.evderix.util.DataUtils;
import com.app.evderix.util.ExtFuncUtilsKt;
import com.app.evderix.util.Status;
import com.app.evderix.util.Utils;

import app.evderix.listeners.url.UrlFailureListener;
import app.evderix.listeners.url.UrlSuccessListener;
import app.evderix.listeners.tasks.UploadTaskRegistry;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.text.DecimalFormat;
import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class ContentUploader {

    public final Content content;
    /**
     * The callbacks read this field each time they fire, so assigning a new listener redirects
     * later failure and progress reports.
     */
    public OnUploadListener onUploadListener;
    public final String TAG = "TAGGER";
    /**
     * Stays null until upload() finds a URI, and the control methods below depend on it.
     */
    public UploadTask uploadTask;

    public ContentUploader(Content content, OnUploadListener onUploadListener) {
        Intrinsics.checkParameterIsNotNull(content, "content");
        Intrinsics.checkParameterIsNotNull(onUploadListener, "onUploadListener");
        this.content = content;
        this.onUploadListener = onUploadListener;
    }

    public final String getTAG() {
        return this.TAG;
    }

    /**
     * Calling this before upload() has started a task throws an uninitialized-property exception
     * instead of pausing.
     */
    public final void pause() {
        UploadTask uploadTask = this.uploadTask;
        if (uploadTask != null) {
            uploadTask.pause();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("uploadTask");
            throw null;
        }
    }

    /**
     * Same precondition as pause().
     */
    public final void resume() {
        UploadTask currentTask = this.uploadTask;
        if (currentTask != null) {
            currentTask.resume();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("uploadTask");
            throw null;
        }
    }

    public final void cancel() {
        UploadTask uploadTask = this.uploadTask;
        if (uploadTask != null) {
            uploadTask.cancel();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("uploadTask");
            throw null;
        }
    }

    @Keep
    public final void upload() {
        // The status changes even when the URI check below then throws.
        this.content.setStatus(Status.UPLOADING);
        // getRoom() throws if no room was stored in DataUtils, so a room must be set before
        // uploading.
        final StorageReference storageRef = Utils.INSTANCE.getFirebaseStorage().child("private_room").child(DataUtils.INSTANCE.getRoom().getId()).child(this.content.getId());

        Uri uri = this.content.getUri();
        if (uri != null) {
            final UploadTask newTask = storageRef.putFile(uri);
            this.uploadTask = newTask;
            // The task is registered globally, and in this class only the failure listener removes
            // it again.
            UploadTaskRegistry.tasks.add(this.uploadTask);

            final OnSuccessListener successListener = new OnSuccessListener() {
                @Override
                public void onSuccess(Object obj) {
                    // The upload time is stamped before the URL lookup, so it is set even if that
                    // lookup fails.
                    content.setUploaded_on(Utils.INSTANCE.getCurrentDate());
                    // resolve the uploaded file's URL
                    Task urlTask = storageRef.getDownloadUrl();

                    UrlSuccessListener urlSuccess = new UrlSuccessListener(ContentUploader.this);
                    Executor callbackExecutor = TaskExecutors.MAIN_THREAD;
                    urlTask.addOnSuccessListener(callbackExecutor, urlSuccess);

                    UrlFailureListener urlFailure = new UrlFailureListener(ContentUploader.this);
                    urlTask.addOnFailureListener(callbackExecutor, urlFailure);
                }
            };

            newTask.addOnSuccessListener(successListener);

            final OnFailureListener failureListener = new OnFailureListener() {
                @Override
                public final void onFailure(Exception it) {
                    UploadTaskRegistry.tasks.remove(ContentUploader.this.uploadTask);
                    onUploadListener.onFailureListener();
                }
            };
            newTask.addOnFailureListener(failureListener);

            final OnProgressListener progressListener = new OnProgressListener() {
                @Override
                public void onProgress(Object o) {
                    UploadTask.TaskSnapshot snapshot = (UploadTask.TaskSnapshot) o;
                    // Sizes come back as megabyte strings with two decimals; for example,
                    // 2,500,000 bytes gives "2.50".
                    String totalSize = ExtFuncUtilsKt.toMB(ContentUploader.this, snapshot.getTotalByteCount());
                    String size = ExtFuncUtilsKt.toMB(ContentUploader.this, snapshot.getBytesTransferred());
                    // Integer division truncates: 2,500,000 of 10,000,000 bytes gives 250,000,000
                    // / 10,000,000 = 25, so the percentage is "25".
                    long per = (snapshot.getBytesTransferred() * 100) / snapshot.getTotalByteCount();
                    String percentage = new DecimalFormat("0").format(per);
                    onUploadListener
                            .onProgressChanged(
                                    totalSize,
                                    size,
                                    percentage);

                }
            };
            newTask.addOnProgressListener(progressListener);
        } else {
            // A content item without a URI cannot be uploaded, and no listener is told.
            throw new NullPointerException();
        }
    }
}
