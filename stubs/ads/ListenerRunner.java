// Stands in for the future library's callback listener: once the task is done, tells the handler its result or error.
package ads;

public class ListenerRunner implements Runnable {
    private final ListenableTask task;
    private final CompletionHandler handler;

    public ListenerRunner(ListenableTask task, CompletionHandler handler) {
        this.task = task;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (task.error != null) {
            handler.onFailure(task.error);
        } else {
            handler.onSuccess(task.value);
        }
    }
}
