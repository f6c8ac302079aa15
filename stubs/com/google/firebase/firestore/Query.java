// Stand-in for Cloud Firestore's Query (not served), over the in-memory store that runs in the app's process.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The documents directly in one collection, ordered by the orderBy fields (ascending) and then by id. */
public class Query {

    final FirebaseFirestore firestore;
    final String collectionPath;
    private final List<String> orderFields;

    Query(FirebaseFirestore firestore, String collectionPath, List<String> orderFields) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.orderFields = orderFields;
    }

    public Query orderBy(String field) {
        List<String> fields = new ArrayList<>(orderFields);
        fields.add(field);
        return new Query(firestore, collectionPath, fields);
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return firestore.listen(this, listener);
    }

    /** As in Firestore, ordering by a field leaves out the documents that lack it. */
    boolean includes(String documentPath, Map<String, Object> data) {
        if (data == null || !documentPath.substring(0, documentPath.lastIndexOf('/')).equals(collectionPath)) return false;
        for (String field : orderFields) {
            if (!data.containsKey(field)) return false;
        }
        return true;
    }

    int compare(DocumentSnapshot a, DocumentSnapshot b) {
        for (String field : orderFields) {
            int result = compareValues(a.data.get(field), b.data.get(field));
            if (result != 0) return result;
        }
        return a.getId().compareTo(b.getId());
    }

    /** null, then booleans, numbers, strings, then anything else by its text. */
    private static int compareValues(Object x, Object y) {
        int result = Integer.compare(rank(x), rank(y));
        if (result != 0 || x == null) return result;
        if (x instanceof Boolean) return ((Boolean) x).compareTo((Boolean) y);
        if (x instanceof Number) return Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
        return x.toString().compareTo(y.toString());
    }

    private static int rank(Object value) {
        if (value == null) return 0;
        if (value instanceof Boolean) return 1;
        if (value instanceof Number) return 2;
        return value instanceof String ? 3 : 4;
    }
}
