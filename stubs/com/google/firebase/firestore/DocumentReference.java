// Stand-in for Cloud Firestore's DocumentReference (not served), over the in-memory store that runs in the app's process.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.LinkedHashMap;
import java.util.Map;

/** Writes reach the store at once; their tasks complete on the main looper. */
public class DocumentReference {

    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, FirebaseFirestore.path(path + "/" + collectionPath, 1));
    }

    public Task<DocumentSnapshot> get() {
        return FirebaseFirestore.complete(new DocumentSnapshot(path, firestore.read(path)), null);
    }

    /** Replaces the whole document with the fields of a map or of an object's properties. */
    @SuppressWarnings("unchecked")
    public Task<Void> set(Object data) {
        Object fields = CustomClassMapper.serialize(data);
        if (!(fields instanceof Map)) {
            throw new IllegalArgumentException("Invalid data. Data must be a Map<String, Object> or a suitable POJO object, but it was " + data);
        }
        firestore.write(path, (Map<String, Object>) fields);
        return FirebaseFirestore.complete(null, null);
    }

    /** Changes the given top-level fields of an existing document; fails with NOT_FOUND when there is none. */
    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        synchronized (firestore) {
            Map<String, Object> current = firestore.read(path);
            if (current == null) {
                return FirebaseFirestore.complete(null, new FirebaseFirestoreException(
                        "No document to update: " + path));
            }
            Map<String, Object> next = new LinkedHashMap<>(current);
            next.put(field, CustomClassMapper.serialize(value));
            for (int i = 0; i + 1 < moreFieldsAndValues.length; i += 2) {
                next.put((String) moreFieldsAndValues[i], CustomClassMapper.serialize(moreFieldsAndValues[i + 1]));
            }
            firestore.write(path, next);
        }
        return FirebaseFirestore.complete(null, null);
    }

    public Task<Void> delete() {
        firestore.write(path, null);
        return FirebaseFirestore.complete(null, null);
    }
}
