// Stand-in for Cloud Firestore's DocumentSnapshot (not served), over the in-memory store that runs in the app's process.
package com.google.firebase.firestore;

import java.util.Map;

/** A document's fields as they were when read; data is null when the document does not exist. */
public class DocumentSnapshot {

    final String path;
    final Map<String, Object> data;

    DocumentSnapshot(String path, Map<String, Object> data) {
        this.path = path;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The field converted to the class asked for (numbers to the numeric class, maps to objects). */
    public <T> T get(String field, Class<T> valueType) {
        return data == null ? null : CustomClassMapper.convert(data.get(field), valueType);
    }

    public <T> T toObject(Class<T> valueType) {
        return data == null ? null : CustomClassMapper.convert(data, valueType);
    }
}
