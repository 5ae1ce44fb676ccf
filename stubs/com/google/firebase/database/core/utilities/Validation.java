// Stand-in for the Realtime Database's key validation: a key holds none of . # $ [ ]; under the
// root, the ".info" key is also allowed.
package com.google.firebase.database.core.utilities;

import com.google.firebase.database.DatabaseException;

public final class Validation {

    public static void validatePathString(String key) {
        for (char c : ".#$[]".toCharArray()) {
            if (key.indexOf(c) >= 0) {
                throw new DatabaseException("Invalid Firebase Database path: " + key);
            }
        }
    }

    public static void validateRootPathString(String key) {
        validatePathString(key.startsWith(".info") ? key.substring(5) : key);
    }
}
