/*
 * Process-wide singleton around one single-thread executor, so the tasks given to execute run one
 * at a time, in the order submitted, on the same background thread.
 */
package com.wn.livestreamingcapture.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The thread that runs the screen encoder's loop, one session after another.
 */
public class LiveTaskManager {
    private static final LiveTaskManager INSTANCE = new LiveTaskManager();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static LiveTaskManager getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        // A task that never returns blocks every task queued after it.
        executor.execute(task);
    }
}
