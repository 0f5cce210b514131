/*
 * Stand-in for the Firebase Realtime Database client (neither it nor its server is served here):
 * one in-memory tree per process, with only the members that the app calls. Listeners are told on
 * the main looper, as the real client does.
 */
package com.google.firebase.database;

import android.app.ActivityThread;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private final Application app;
    private final Map<String, Object> root = new HashMap<>();
    private final List<Object[]> valueListeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private FirebaseDatabase(Application app) {
        this.app = app;
    }

    /** One database per running application, as the real client keeps one per app. */
    public static synchronized FirebaseDatabase getInstance() {
        Application current = ActivityThread.currentApplication();
        if (instance == null || instance.app != current) {
            instance = new FirebaseDatabase(current);
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    synchronized void listen(List<String> path, ValueEventListener listener, boolean keep) {
        if (keep) {
            valueListeners.add(new Object[]{path, listener});
        }
        deliver(path, listener);
    }

    synchronized void unlisten(List<String> path, ValueEventListener listener) {
        for (int i = valueListeners.size() - 1; i >= 0; i--) {
            if (valueListeners.get(i)[0].equals(path) && valueListeners.get(i)[1] == listener) {
                valueListeners.remove(i);
            }
        }
    }

    synchronized void write(List<String> path, Object value) {
        if (path.isEmpty()) {
            root.clear();
        } else {
            set(root, path, 0, copy(value));
        }
        for (Object[] entry : valueListeners) {
            @SuppressWarnings("unchecked")
            List<String> listened = (List<String>) entry[0];
            if (startsWith(path, listened) || startsWith(listened, path)) {
                deliver(listened, (ValueEventListener) entry[1]);
            }
        }
    }

    private void deliver(List<String> path, final ValueEventListener listener) {
        Object value = root;
        for (String key : path) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        final DataSnapshot snapshot = new DataSnapshot(copy(value));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static void set(Map<String, Object> node, List<String> path, int index, Object value) {
        String key = path.get(index);
        if (index == path.size() - 1) {
            if (value == null) {
                node.remove(key);
            } else {
                node.put(key, value);
            }
            return;
        }
        Object next = node.get(key);
        if (!(next instanceof Map)) {
            if (value == null) {
                return;
            }
            next = new HashMap<String, Object>();
            node.put(key, next);
        }
        set((Map<String, Object>) next, path, index + 1, value);
        // the database keeps no empty nodes
        if (((Map<String, Object>) next).isEmpty()) {
            node.remove(key);
        }
    }

    private static boolean startsWith(List<String> path, List<String> prefix) {
        return path.size() >= prefix.size() && path.subList(0, prefix.size()).equals(prefix);
    }

    /**
     * Only maps are copied, with their keys turned into strings. Any other value is kept as given,
     * so an Integer or an app object comes back as that same object. Firebase instead returns
     * whole numbers as Long and custom objects as Maps of their fields.
     */
    private static Object copy(Object value) {
        return value instanceof Map ? copyMap((Map<?, ?>) value) : value;
    }

    private static Map<String, Object> copyMap(Map<?, ?> map) {
        Map<String, Object> copy = new HashMap<>();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            copy.put(String.valueOf(entry.getKey()), copy(entry.getValue()));
        }
        return copy;
    }
}
