/*
 * Stand-in for Firebase's realtime database (not served by any registry here, and a server):
 * one data tree in memory for the whole app process, shared by every reference. Nodes with
 * children are maps sorted by key, as the database orders them; leaves are strings, numbers
 * and booleans. Listeners are called on the main thread after the call that registered them.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Object[]> valueListeners = new ArrayList<>(); // {path, listener}
    private Object root;

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    void write(String path, Object value) {
        root = put(root, keys(path), 0, toData(value));
        for (Object[] registration : new ArrayList<>(valueListeners)) {
            String listened = (String) registration[0];
            if (isUnder(listened, path) || isUnder(path, listened)) {
                fire(registration);
            }
        }
    }

    void readOnce(final String path, final ValueEventListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot(path));
            }
        });
    }

    void listen(String path, ValueEventListener listener) {
        Object[] registration = {path, listener};
        valueListeners.add(registration);
        fire(registration);
    }

    /**
     * The listener is dropped from every path it was added at, whereas Firebase removes it only
     * from the reference the call is made on.
     */
    void stopListening(ValueEventListener listener) {
        for (Object[] registration : new ArrayList<>(valueListeners)) {
            if (registration[1] == listener) {
                valueListeners.remove(registration);
            }
        }
    }

    private void fire(final Object[] registration) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (valueListeners.contains(registration)) {
                    ((ValueEventListener) registration[1]).onDataChange(snapshot((String) registration[0]));
                }
            }
        });
    }

    private DataSnapshot snapshot(String path) {
        return new DataSnapshot(null, copy(root)).child(path);
    }

    static String[] keys(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    private static boolean isUnder(String path, String parent) {
        return parent.isEmpty() || path.equals(parent) || path.startsWith(parent + "/");
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, String[] keys, int i, Object value) {
        if (i == keys.length) {
            return value;
        }
        Map<String, Object> map = node instanceof Map ? (Map<String, Object>) node : new TreeMap<String, Object>();
        Object child = put(map.get(keys[i]), keys, i + 1, value);
        if (child == null) {
            map.remove(keys[i]);
        } else {
            map.put(keys[i], child);
        }
        return map.isEmpty() ? null : map;
    }

    /* Turns a value into what the database stores: a map's entries and an object's public fields become children. */
    private static Object toData(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        // A List has no public fields, so it becomes null and deletes the node, whereas Firebase
        // stores its items under the keys 0, 1, 2 and onward.
        Map<String, Object> map = new TreeMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                putData(map, String.valueOf(entry.getKey()), entry.getValue());
            }
        } else {
            // Only public non-static fields are read, whereas Firebase also serializes public
            // getters and honours its Exclude and PropertyName annotations.
            for (Field field : value.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    try {
                        putData(map, field.getName(), field.get(value));
                    } catch (IllegalAccessException e) {
                        throw new IllegalArgumentException(e);
                    }
                }
            }
        }
        return map.isEmpty() ? null : map;
    }

    private static void putData(Map<String, Object> map, String key, Object value) {
        Object data = toData(value);
        if (data != null) {
            map.put(key, data);
        }
    }

    @SuppressWarnings("unchecked")
    private static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> map = new TreeMap<>();
        for (Map.Entry<String, Object> entry : ((Map<String, Object>) node).entrySet()) {
            map.put(entry.getKey(), copy(entry.getValue()));
        }
        return map;
    }
}
