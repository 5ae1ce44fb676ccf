// Stand-in for the Realtime Database's value listener; the code's listener overrides nothing.
package com.google.firebase.database;

/**
 * No onDataChange or onCancelled here; the real interface requires both.
 */
public interface ValueEventListener {
}
