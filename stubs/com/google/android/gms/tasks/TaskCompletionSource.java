// Stand-in for the Play services' task source: holds its (pending) task.
package com.google.android.gms.tasks;

public class TaskCompletionSource<T> {
    /**
     * Without setResult or setException here, this task never completes.
     */
    private final Task task = new Task(null);

    public Task getTask() {
        return task;
    }
}
