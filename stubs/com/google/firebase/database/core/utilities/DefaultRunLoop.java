// Stand-in for the Realtime Database's run loop: one background thread that runs the repo's tasks.
package com.google.firebase.database.core.utilities;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

public class DefaultRunLoop {
    public final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable task) {
            Thread thread = new Thread(task, "database-run-loop");
            thread.setDaemon(true);
            return thread;
        }
    });
}
