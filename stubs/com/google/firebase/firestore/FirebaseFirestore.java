// Stand-in for Cloud Firestore's FirebaseFirestore: an in-memory document store. Each write
// sends a fresh snapshot to the document's listeners on the main looper.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.TaskExecutors;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    private final Map<String, Map<String, Object>> documents = new HashMap<>();
    private final Map<String, List<EventListener<DocumentSnapshot>>> listeners = new HashMap<>();

    private FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) instance = new FirebaseFirestore();
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    synchronized DocumentSnapshot read(String path) {
        Map<String, Object> data = documents.get(path);
        return new DocumentSnapshot(data == null ? null : new HashMap<>(data));
    }

    /** Replaces the document, or with merge adds the fields to it; merge needs it to exist. */
    synchronized boolean write(String path, Map<String, Object> data, boolean merge) {
        Map<String, Object> stored = documents.get(path);
        if (merge) {
            if (stored == null) return false;
            // Each key is stored as given at the top level, unlike Firestore's update, which reads
            // dotted keys as nested field paths and applies FieldValue sentinels such as delete().
            stored.putAll(data);
        } else {
            documents.put(path, new HashMap<>(data));
        }
        List<EventListener<DocumentSnapshot>> registered = listeners.get(path);
        if (registered != null) {
            for (EventListener<DocumentSnapshot> listener : registered) send(path, listener);
        }
        return true;
    }

    synchronized ListenerRegistration listen(String path, EventListener<DocumentSnapshot> listener) {
        List<EventListener<DocumentSnapshot>> registered = listeners.get(path);
        if (registered == null) {
            registered = new CopyOnWriteArrayList<>();
            listeners.put(path, registered);
        }
        registered.add(listener);
        send(path, listener);
        List<EventListener<DocumentSnapshot>> list = registered;
        return () -> list.remove(listener);
    }

    private void send(String path, EventListener<DocumentSnapshot> listener) {
        DocumentSnapshot snapshot = read(path);
        List<EventListener<DocumentSnapshot>> registered = listeners.get(path);
        TaskExecutors.MAIN_THREAD.execute(() -> {
            if (registered.contains(listener)) listener.onEvent(snapshot, null);
        });
    }
}
