// Stands in for the ad SDK's internal end-of-sequence callback: the callback hears the result or error, then the runner is finished.
package ads;

public class CompletionHandler {
    private final SequenceRunner runner;
    private final TaskCallback callback;

    public CompletionHandler(SequenceRunner runner, TaskCallback callback) {
        this.runner = runner;
        this.callback = callback;
    }

    public void onSuccess(Object value) {
        callback.dispatchTask(value);
        SequenceRunner.finish(runner);
    }

    public void onFailure(Throwable error) {
        callback.onTaskError(error);
        SequenceRunner.finish(runner);
    }
}
