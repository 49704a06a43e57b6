/*
 * Runs submitted tasks on a shared pool that is built once, on first use. The SynchronousQueue
 * holds nothing, so each task goes straight to an idle thread or starts a new one, with no upper
 * bound on threads. Idle threads end after 60 seconds, so the pool can shrink to zero. Threads
 * from the factory log uncaught errors by thread name and message.
 */
package com.minovex.common.utils;

import androidx.annotation.NonNull;

import com.minovex.common.log.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPool {
    private static ExecutorService executor;

    private static ExecutorService getExecutor() {
        if (executor == null) {
            synchronized (ThreadPool.class) {
                if (executor == null) {
                    executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<>(), new PriorityThreadFactory());
                }
            }
        }

        return executor;
    }

    public static void execute(Runnable runnable) {
        getExecutor().submit(runnable);
    }

    private static class PriorityThreadFactory implements ThreadFactory {
        @Override
        public Thread newThread(@NonNull Runnable r) {
            Thread thread = new Thread(r);
            thread.setPriority(Thread.NORM_PRIORITY);
            thread.setUncaughtExceptionHandler((t, e) -> {
                Logger.error(t.getName() + " Error !" + e.getMessage());
            });
            return thread;
        }
    }
}
