/* Stand-in for Firebase's DataSnapshot (see FirebaseDatabase): a copy of one path's value. */
package com.google.firebase.database;

import java.util.Map;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public DataSnapshot child(String path) {
        Object child = value;
        for (String key : path.split("/")) {
            child = child instanceof Map ? ((Map<?, ?>) child).get(key) : null;
        }
        return new DataSnapshot(child);
    }

    /** The stored value, a Map for a node with children, or null where nothing is stored. */
    public Object getValue() {
        // Numbers come back as stored, where Firebase gives Long or Double.
        return value;
    }
}
