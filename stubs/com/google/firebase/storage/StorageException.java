// Stand-in for Cloud Storage for Firebase (com.google.firebase.storage.StorageException, not served):
// the error the stand-in's tasks fail with.
package com.google.firebase.storage;

import com.google.firebase.FirebaseException;

public class StorageException extends FirebaseException {

    StorageException(String message, Throwable cause) {
        super(message, cause);
    }
}
