// Stand-in for Cloud Firestore's QueryDocumentSnapshot (not served), over the in-memory store that runs in the app's process.
package com.google.firebase.firestore;

import java.util.Map;

/** A document of a query result; it always exists, so toObject never gives null. */
public class QueryDocumentSnapshot extends DocumentSnapshot {

    QueryDocumentSnapshot(String path, Map<String, Object> data) {
        super(path, data);
    }
}
