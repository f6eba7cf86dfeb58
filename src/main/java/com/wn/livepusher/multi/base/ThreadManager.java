package com.wn.livepusher.multi.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the UDP channels' blocking tasks (each waits until its channel closes), one thread each.
 */
public class ThreadManager {
    private static final ExecutorService THREAD_POLL = Executors.newCachedThreadPool();

    public static ExecutorService getThreadPollProxy() {
        return THREAD_POLL;
    }
}
