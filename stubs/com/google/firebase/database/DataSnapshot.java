/*
 * Stand-in for Firebase's realtime database (not served by any registry here):
 * the data at a path as it was when the snapshot was taken.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final String key;
    private final Object data;

    DataSnapshot(String key, Object data) {
        this.key = key;
        this.data = data;
    }

    public DataSnapshot child(String path) {
        DataSnapshot snapshot = this;
        for (String key : FirebaseDatabase.keys(path)) {
            Object data = snapshot.data instanceof Map ? ((Map<?, ?>) snapshot.data).get(key) : null;
            snapshot = new DataSnapshot(key, data);
        }
        return snapshot;
    }

    public boolean exists() {
        return data != null;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (data instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) data).entrySet()) {
                children.add(new DataSnapshot((String) entry.getKey(), entry.getValue()));
            }
        }
        return children;
    }

    /**
     * Numbers come back as they were written, so an Integer stays an Integer, where Firebase
     * returns a Long or a Double.
     */
    public Object getValue() {
        return toValue(data);
    }

    private static Object toValue(Object data) {
        if (!(data instanceof Map)) {
            return data;
        }
        HashMap<String, Object> map = new HashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) data).entrySet()) {
            map.put((String) entry.getKey(), toValue(entry.getValue()));
        }
        return map;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + getValue() + " }";
    }
}
