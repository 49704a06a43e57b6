/*
 * Runs submitted tasks one at a time, in submission order, on a single lazily created worker
 * thread; submit keeps any thrown exception in its Future.
 */
package com.minovex.adsdk.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor {
    private static ExecutorService executor;

    public static void execute(Runnable runnable) {

        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.submit(runnable);
    }
}
