// Stand-in for the Play services' task. Only failed tasks finish here (no Play Store): a listener
// added to one is called on the main thread; a pending task never finishes.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task {
    private final Exception exception;

    // A null exception makes a pending task.
    public Task(Exception exception) {
        this.exception = exception;
    }

    public void addOnCompleteListener(final OnCompleteListener listener) {
        // A listener on a pending task is dropped here, not kept until completion as the real Task
        // keeps it.
        if (exception == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
    }
}
