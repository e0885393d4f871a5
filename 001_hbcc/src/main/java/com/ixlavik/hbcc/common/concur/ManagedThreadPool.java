/*
 * Runs background Runnables on a shared cached pool. The pool reuses an idle daemon thread when
 * one is free and starts a new one otherwise.
 */
package com.ixlavik.hbcc.common.concur;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务线程池，线程为守护线程，不阻止JVM退出
 */
public class ManagedThreadPool {

    private static final ExecutorService pool = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task);
        thread.setDaemon(true);
        return thread;
    });

    public static void addTask(Runnable task) {
        pool.execute(task);
    }
}
