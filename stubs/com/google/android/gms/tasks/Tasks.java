// Stand-in for the Play services' task factory: a task already failed with an exception.
package com.google.android.gms.tasks;

public final class Tasks {

    public static Task forException(Exception exception) {
        return new Task(exception);
    }
}
