/*
 * Publishes the running Application through a static field for code without a Context; the field
 * is null until onCreate runs.
 */
package com.bralevex.world.bgremover;

import android.app.Application;

/**
 * The application. Keeps itself in {@link #instance} for code that has no context at hand.
 */
public class BGApp extends Application {

    public static BGApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
