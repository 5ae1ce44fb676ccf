// Stand-in for the Realtime Database's path: its keys, root when there are none.
package com.google.firebase.database.core;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class Path {
    public static final Path EMPTY_PATH = new Path("");
    private final List<String> keys = new ArrayList<>();

    public Path(String path) {
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
    }

    public boolean isEmpty() {
        return keys.isEmpty();
    }

    public Path child(Path child) {
        Path path = new Path("");
        path.keys.addAll(keys);
        path.keys.addAll(child.keys);
        return path;
    }

    @Override
    public String toString() {
        return "/" + TextUtils.join("/", keys);
    }
}
