// Stand-in for the Realtime Database's add-listener task: adds the registration to the query's repo.
package com.google.firebase.database;

import com.google.firebase.database.core.ValueEventRegistration;

public class AddListenerTask implements Runnable {
    public final Query query;
    public final ValueEventRegistration registration;

    public AddListenerTask(Query query, ValueEventRegistration registration) {
        this.query = query;
        this.registration = registration;
    }

    @Override
    public void run() {
        query.repo.addEventCallback(registration);
    }
}
