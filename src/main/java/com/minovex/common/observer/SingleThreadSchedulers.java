/*
 * Each call wraps the one shared single-thread executor, so all work scheduled through it runs
 * serially in submission order.
 */
package com.minovex.common.observer;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SingleThreadSchedulers {

    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    public static Scheduler singleThread() {
        return Schedulers.from(executor);
    }

}
