// Stand-in for Cloud Firestore's EventListener (not served), called by the in-process store on the main looper.
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
