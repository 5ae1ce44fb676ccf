// Stands in for the ad SDK's internal error step: a failed link is told to the callback and the chain goes on with null.
package ads;

import com.google.android.gms.internal.ads.AsyncFunction;
import com.google.android.gms.internal.ads.t8;

public class ErrorForwarder implements AsyncFunction {
    private final TaskCallback callback;

    public ErrorForwarder(TaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public ListenableTask apply(Object error) {
        callback.onTaskError((Throwable) error);
        return t8.a(null);
    }
}
