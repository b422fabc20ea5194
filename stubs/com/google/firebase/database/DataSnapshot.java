// Stand-in for Firebase Realtime Database: one node of the JSON tree.
package com.google.firebase.database;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DataSnapshot {

    private final Object node;

    DataSnapshot(Object node) {
        this.node = node;
    }

    public DataSnapshot child(String path) {
        Object child = node;
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                child = child instanceof JSONObject ? ((JSONObject) child).opt(key) : null;
            }
        }
        return new DataSnapshot(child);
    }

    /** The String, number or boolean here, a Map for an object, null where nothing is. */
    public Object getValue() {
        return valueOf(node);
    }

    private static Object valueOf(Object node) {
        if (node instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = ((JSONObject) node).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, valueOf(((JSONObject) node).opt(key)));
            }
            return map;
        }
        return node == JSONObject.NULL ? null : node;
    }
}
