// Stands in for the ad SDK's internal executors; no real SDK here, the default one runs a task at once.
package ads;

import java.util.concurrent.Executor;

public final class AdExecutors {
    public static Executor defaultExecutor = Runnable::run;
}
