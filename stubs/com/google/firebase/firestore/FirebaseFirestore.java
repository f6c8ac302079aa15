// Stand-in for Cloud Firestore (not served): an in-memory document store that runs in the app's process.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * One store per process: documents by full path ("private_room/abc/contents/x"), each a map of
 * fields. Stored maps are replaced on every write, never changed in place. Results and snapshot
 * events are delivered on the main looper.
 */
public class FirebaseFirestore {

    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    private final Map<String, Map<String, Object>> documents = new HashMap<>();
    private final List<Registration> registrations = new ArrayList<>();

    private FirebaseFirestore() {
    }

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, path(collectionPath, 1));
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(this, path(documentPath, 0));
    }

    /** Drops empty segments; a collection path has an odd number of segments, a document path an even one. */
    static String path(String path, int parity) {
        List<String> segments = new ArrayList<>();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) segments.add(segment);
        }
        if (segments.isEmpty() || segments.size() % 2 != parity) {
            throw new IllegalArgumentException("Invalid " + (parity == 1 ? "collection" : "document")
                    + " path " + path + ": it has " + segments.size() + " segments");
        }
        return String.join("/", segments);
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** A task that completes on the main looper with the result, or fails with the error. */
    static <T> Task<T> complete(T result, Exception error) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        post(() -> {
            if (error == null) source.setResult(result);
            else source.setException(error);
        });
        return source.getTask();
    }

    synchronized Map<String, Object> read(String path) {
        return documents.get(path);
    }

    /** Stores the fields of a document (null deletes it) and tells each live listener whose query it touches. */
    synchronized void write(String path, Map<String, Object> data) {
        Map<String, Object> before = data == null ? documents.remove(path) : documents.put(path, data);
        if (Objects.equals(before, data)) return;
        for (Registration registration : registrations) registration.changed(path, before, data);
    }

    synchronized List<QueryDocumentSnapshot> query(Query query) {
        List<QueryDocumentSnapshot> result = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> entry : documents.entrySet()) {
            if (query.includes(entry.getKey(), entry.getValue())) {
                result.add(new QueryDocumentSnapshot(entry.getKey(), entry.getValue()));
            }
        }
        result.sort(query::compare);
        return result;
    }

    /** The first event carries the current documents in query order as ADDED; later writes follow one change each. */
    synchronized ListenerRegistration listen(Query query, EventListener<QuerySnapshot> listener) {
        List<DocumentChange> changes = new ArrayList<>();
        for (QueryDocumentSnapshot document : query(query)) changes.add(new DocumentChange(DocumentChange.Type.ADDED, document));
        Registration registration = new Registration(query, listener);
        registrations.add(registration);
        registration.deliver(new QuerySnapshot(changes));
        return registration;
    }

    private final class Registration implements ListenerRegistration {
        private final Query query;
        private final EventListener<QuerySnapshot> listener;
        private volatile boolean active = true;

        Registration(Query query, EventListener<QuerySnapshot> listener) {
            this.query = query;
            this.listener = listener;
        }

        void changed(String path, Map<String, Object> before, Map<String, Object> after) {
            boolean was = query.includes(path, before);
            boolean is = query.includes(path, after);
            if (!was && !is) return;
            DocumentChange.Type type = !was ? DocumentChange.Type.ADDED : is ? DocumentChange.Type.MODIFIED : DocumentChange.Type.REMOVED;
            QueryDocumentSnapshot document = new QueryDocumentSnapshot(path, is ? after : before);
            deliver(new QuerySnapshot(Collections.singletonList(new DocumentChange(type, document))));
        }

        void deliver(QuerySnapshot snapshot) {
            post(() -> {
                if (active) listener.onEvent(snapshot, null);
            });
        }

        @Override
        public void remove() {
            active = false;
            synchronized (FirebaseFirestore.this) {
                registrations.remove(this);
            }
        }
    }
}
