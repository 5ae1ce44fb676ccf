// Stand-in for the Realtime Database's event registration: the manager it is filed with and whether
// it was added by the user.
package com.google.firebase.database.core;

public abstract class EventRegistration {
    public ZombieEventManager listener;
    public boolean isUserInitiated;

    // Nothing removes a registration here, so none is ever a zombie.
    public boolean isZombied() {
        return false;
    }
}
