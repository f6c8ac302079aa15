// Stand-in for Cloud Firestore's QuerySnapshot (not served), over the in-memory store that runs in the app's process.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;

/** The changes to a query's documents since the listener's previous event. */
public class QuerySnapshot {

    private final List<DocumentChange> changes;

    QuerySnapshot(List<DocumentChange> changes) {
        this.changes = changes;
    }

    public List<DocumentChange> getDocumentChanges() {
        return new ArrayList<>(changes);
    }
}
