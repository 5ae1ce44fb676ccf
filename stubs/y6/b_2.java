// Stand-in for the Realtime Database's run loop: one background thread that runs the repo's tasks.
package y6;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

public class b_2 {
    public final ScheduledThreadPoolExecutor a = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable task) {
            Thread thread = new Thread(task, "database-run-loop");
            thread.setDaemon(true);
            return thread;
        }
    });
}
