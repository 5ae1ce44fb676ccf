// Stands in for the future library's FutureCallback: a result or an error.
package ads;

public interface TaskCallback {
    void onTaskError(Throwable t);

    void dispatchTask(Object o);
}
