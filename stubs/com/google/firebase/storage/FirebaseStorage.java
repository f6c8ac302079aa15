// Stand-in for Cloud Storage for Firebase (com.google.firebase.storage.FirebaseStorage, not served):
// the bucket is a folder of the app's own files dir, <files dir>/storage/<object path>. The app's
// Context is the default FirebaseApp's (FirebaseApp.getInstance().getApplicationContext()), as the
// real library takes it; it is looked up only when a file is read or written, so getInstance()
// itself works before FirebaseApp is initialised.
package com.google.firebase.storage;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseStorage {

    private static FirebaseStorage instance;

    /** Runs the uploads' copy steps and the download-URL look-ups off the main thread. */
    static final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "storage-stand-in");
        thread.setDaemon(true);
        return thread;
    });

    private FirebaseStorage() {
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage();
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    Context getContext() {
        return FirebaseApp.getInstance().getApplicationContext();
    }

    /** The local file that holds the object at path. */
    File fileOf(String path) {
        return new File(new File(getContext().getFilesDir(), "storage"), path);
    }
}
