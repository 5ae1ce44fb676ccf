// Stands in for the ad SDK's internal task sequence runner; no real SDK here.
package ads;

import java.util.concurrent.Executor;

public class SequenceRunner {
    public Executor executor;
    public boolean finished;

    public SequenceRunner(Executor executor) {
        this.executor = executor;
    }

    public static void finish(SequenceRunner runner) {
        runner.finished = true;
    }
}
