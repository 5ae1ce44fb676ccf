// Stands in for the ad SDK's internal end-of-empty-sequence task: the callback hears a null result.
package tasks;

import ads.TaskCallback;

public class FinishTask implements Runnable {
    private final TaskCallback callback;

    public FinishTask(TaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.dispatchTask(null);
    }
}
