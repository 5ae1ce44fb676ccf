// Stand-in for the Realtime Database's repo: in memory on this device; nothing reads the event
// registrations added to it, so none is kept, and nothing comes from a network.
package com.google.firebase.database.core;

public class Repo {
    public final DatabaseConfig ctx;

    public Repo(DatabaseConfig config) {
        this.ctx = config;
    }

    public void addEventCallback(EventRegistration registration) {
    }
}
