// Stand-in for Cloud Firestore's ListenerRegistration (not served), for the in-process store's snapshot listeners.
package com.google.firebase.firestore;

public interface ListenerRegistration {
    /** No event reaches the listener after this. */
    void remove();
}
