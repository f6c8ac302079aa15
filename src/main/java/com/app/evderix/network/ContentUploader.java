package com.app.evderix.network;

import android.net.Uri;

import androidx.annotation.Keep;

import com.app.evderix.interface_.OnUploadListener;
import com.app.evderix.model.Content;
import com.app.evderix.util.DataUtils;
import com.app.evderix.util.ExtFuncUtilsKt;
import com.app.evderix.util.Utils;

import app.evderix.listeners.url.UrlFailureListener;
import app.evderix.listeners.url.UrlSuccessListener;
import app.evderix.listeners.tasks.UploadTaskRegistry;
import g.e.b.b.m1.e_2;
import g.e.b.d.m.f_2;
import g.e.b.d.m.h0;
import g.e.b.d.m.k_2;
import g.e.b.d.m.l_2;
import g.e.d.b0.a0;
import g.e.d.b0.c0;
import g.e.d.b0.d_2;
import g.e.d.b0.g0;
import g.e.d.b0.i_2;

import java.text.DecimalFormat;

import k.o.c.g_2;

/**
 * Uploads one Content to Firebase Storage and reports progress, success and failure to a single
 * listener.
 */
@Keep
public final class ContentUploader {

    public final Content content;
    public OnUploadListener onUploadListener;
    public final String TAG = "TAGGER";
    public g0 uploadTask;

    /**
     * Both arguments are required; the checks run before any field is set.
     */
    public ContentUploader(Content content, OnUploadListener onUploadListener) {
        g_2.f(content, "content");
        g_2.f(onUploadListener, "onUploadListener");
        this.content = content;
        this.onUploadListener = onUploadListener;
    }

    public final String getTAG() {
        return this.TAG;
    }

    /**
     * Call only after upload(); before that the task field is null and the else branch throws.
     */
    public final void pause() {
        a0 uploadTask = this.uploadTask;
        if (uploadTask != null) {
            if (uploadTask == null) {
                throw null;
            }
            uploadTask.K(new int[]{16, 8}, true);
        } else {
            g_2.k("uploadTask");
            throw null;
        }
    }

    /**
     * Same precondition as pause(); the task is rescheduled only when J(2, true) returns true.
     */
    public final void resume() {
        a0 uploadTask;
        g0 currentTask = this.uploadTask;
        if (currentTask != null) {
            uploadTask = currentTask;
            if (currentTask.J(2, true)) {
                currentTask.w = null;
                currentTask.x = null;
                currentTask.y = 0;
                currentTask.z = null;
                c0 executor = c0.a_4;
                Runnable runnable = () -> a0.z(uploadTask);
                c0.e.execute(runnable);
            }
        } else {
            g_2.k("uploadTask");
            throw null;
        }
    }

    public final void cancel() {
        a0 uploadTask = this.uploadTask;
        if (uploadTask != null) {
            uploadTask.s();
        } else {
            g_2.k("uploadTask");
            throw null;
        }
    }

    @Keep
    public final void upload() {
        // Status changes before the upload starts, so it reads UPLOADING even if the task never
        // gets scheduled.
        this.content.setStatus("UPLOADING");
        // Object path is private_room/<room id>/<content id>; getRoom() throws when no room is
        // set.
        final i_2 storageRef = Utils.INSTANCE.getFirebaseStorage().f("private_room").f(DataUtils.INSTANCE.getRoom().getId()).f(this.content.getId());
        g_2.b(storageRef, "firebaseStorage.child(Co…oom.id).child(content.id)");

        Uri uri = this.content.getUri();
        if (uri != null) {
            e_2.g(true, "uri cannot be null");
            final g0 newTask = new g0(storageRef, null, uri, null);
            a0 uploadTask = newTask;
            // schedule the task only if the state change succeeded
            if (newTask.J(2, false)) {
                c0 executor = c0.a_4;
                Runnable runnable = () -> a0.z(uploadTask);
                c0.e.execute(runnable);
            }
            g_2.b(newTask, "ref.putFile(content.uri!!)");
            // Replaces any earlier task; the failure listener below reads this field when it
            // fires.
            this.uploadTask = newTask;
            UploadTaskRegistry registry = UploadTaskRegistry.INSTANCE;
            UploadTaskRegistry.tasks.add(this.uploadTask);

            final g.e.b.d.m.g_2 successListener = new g.e.b.d.m.g_2() {
                @Override
                public void a(Object obj) {
                    g0.b snapshot = (g0.b) obj;
                    // Upload time is stamped before the URL is requested, so it is set even if
                    // that lookup fails.
                    content.setUploaded_on(Utils.INSTANCE.getCurrentDate());
                    i_2 ref = storageRef;
                    if (ref == null) {
                        throw null;
                    }

                    // resolve the uploaded file's URL
                    k_2 taskSource = new k_2<>();
                    c0 executor = c0.a_4;
                    Runnable runnable = new d_2(ref, taskSource);
                    c0.c.execute(runnable);

                    h0 urlTask = taskSource.a;

                    UrlSuccessListener urlSuccess = new UrlSuccessListener(this);
                    l_2 callbackExecutor = l_2.a;
                    if (urlTask == null) {
                        throw null;
                    }
                    urlTask.g(callbackExecutor, urlSuccess);

                    UrlFailureListener urlFailure = new UrlFailureListener(this);
                    urlTask.e(callbackExecutor, urlFailure);
                }
            };

            e_2.q(successListener);
            uploadTask.b_3.a(null, null, successListener);

            final f_2 failureListener = new f_2() {
                @Override
                public final void d(Exception it) {
                    g_2.f(it, "it");
                    UploadTaskRegistry registry = UploadTaskRegistry.INSTANCE;
                    // Reads the field when it fires, so it removes whatever task this uploader
                    // holds at that moment.
                    UploadTaskRegistry.tasks.remove(ContentUploader.this.uploadTask);
                    onUploadListener.onFailureListener();
                }
            };
            e_2.q(failureListener);
            uploadTask.c.a(null, null, failureListener);

            final g.e.d.b0.f_2 progressListener = new g.e.d.b0.f_2() {
                @Override
                public void a(Object o) {
                    g0.b snapshot = (g0.b) o;
                    g_2.f(snapshot, "it");
                    // Sizes are decimal megabytes, e.g. 2,500,000 bytes gives "2.50".
                    String totalSize = ExtFuncUtilsKt.toMB(ContentUploader.this, snapshot.this$0.n);
                    String size = ExtFuncUtilsKt.toMB(ContentUploader.this, snapshot.b);
                    // Whole percent, truncated: 2,500,000 of 10,000,000 bytes gives 25. A total
                    // byte count of zero makes this long division throw.
                    long per = (snapshot.b * 100) / snapshot.this$0.n;
                    String percentage = new DecimalFormat("0").format(per);
                    g_2.b(percentage, "df.format(per)");
                    onUploadListener
                            .onProgressChanged(
                                    totalSize,
                                    size,
                                    percentage);

                }
            };
            e_2.q(progressListener);
            uploadTask.f.a(null, null, progressListener);
        } else {
            g_2.j();
            throw null;
        }
    }
}
