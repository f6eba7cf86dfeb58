package com.wn.livepusher.multi.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the UDP channels' blocking tasks (each waits until its channel closes), one thread each.
 */
public class ThreadManager {
    private static final ExecutorService THREAD_POOL = Executors.newCachedThreadPool();

    public static ExecutorService getThreadPool() {
        return THREAD_POOL;
    }
}
