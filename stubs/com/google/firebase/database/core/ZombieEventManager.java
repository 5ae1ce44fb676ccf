// Stand-in for the Realtime Database's event manager: registrations by registration (also the lock).
package com.google.firebase.database.core;

import java.util.HashMap;
import java.util.List;

public class ZombieEventManager {
    public static final ZombieEventManager defaultInstance = new ZombieEventManager();
    public final HashMap<EventRegistration, List<EventRegistration>> globalEventRegistrations = new HashMap<>();
}
