// Stand-in for the Realtime Database's exception (DatabaseException).
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }
}
