// Stand-in for the Realtime Database's value event registration: repo, listener and query.
package com.google.firebase.database.core;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.core.view.QuerySpec;

public class ValueEventRegistration extends EventRegistration {
    public final Repo repo;
    public final ValueEventListener eventListener;
    public final QuerySpec spec;

    public ValueEventRegistration(Repo repo, ValueEventListener listener, QuerySpec query) {
        this.repo = repo;
        this.eventListener = listener;
        this.spec = query;
    }
}
