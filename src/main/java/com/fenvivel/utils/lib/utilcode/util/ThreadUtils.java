package com.fenvivel.utils.lib.utilcode.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared thread pools, each created on first use and kept for the life of the process.
 */
public final class ThreadUtils {

    private static ExecutorService sCachedPool;
    private static ExecutorService sIoPool;
    private static ExecutorService sSinglePool;

    private ThreadUtils() {
    }

    /**
     * Grows as needed and reuses idle threads.
     */
    public static synchronized ExecutorService getCachedPool() {
        if (sCachedPool == null) {
            sCachedPool = Executors.newCachedThreadPool();
        }
        return sCachedPool;
    }

    /**
     * For blocking file and network work: 2 * cores + 1 threads.
     */
    public static synchronized ExecutorService getIoPool() {
        if (sIoPool == null) {
            sIoPool = Executors.newFixedThreadPool(2 * Runtime.getRuntime().availableProcessors() + 1);
        }
        return sIoPool;
    }

    /**
     * One thread, so the tasks run one after another in the order given.
     */
    public static synchronized ExecutorService getSinglePool() {
        if (sSinglePool == null) {
            sSinglePool = Executors.newSingleThreadExecutor();
        }
        return sSinglePool;
    }
}
