// Stands in for the ad SDK's internal sequence step: the chain goes on with the next task of the batch.
package chain;

import ads.ListenableTask;
import ads.SequenceRunner;
import ads.TaskCallback;
import com.google.android.gms.internal.ads.AsyncFunction;

public class NextStep implements AsyncFunction {
    public final ListenableTask future;

    public NextStep(SequenceRunner runner, TaskCallback callback, ListenableTask future) {
        this.future = future;
    }

    @Override
    public ListenableTask apply(Object previous) {
        return future;
    }
}
