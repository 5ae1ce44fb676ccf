// Stand-in for the Realtime Database's utilities: URL parsing and hard asserts.
package com.google.firebase.database.core.utilities;

import android.net.Uri;

import com.google.firebase.database.core.Path;

public final class Utilities {

    public static ParsedUrl parseUrl(String url) {
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        // Unlike the Firebase parser, this stub keeps only the bare host as repo info and never
        // rejects a malformed URL.
        return new ParsedUrl(uri.getHost(), new Path(path == null ? "" : path));
    }

    public static void hardAssert(boolean condition, String message) {
        if (!condition) {
            throw new AssertionError("hardAssert failed: " + message);
        }
    }
}
