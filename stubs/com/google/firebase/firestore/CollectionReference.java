// Stand-in for Cloud Firestore's CollectionReference (not served), over the in-memory store that runs in the app's process.
package com.google.firebase.firestore;

import java.util.Collections;

public class CollectionReference extends Query {

    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path, Collections.emptyList());
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(firestore, FirebaseFirestore.path(collectionPath + "/" + documentPath, 0));
    }
}
