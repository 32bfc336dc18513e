/*
 * Process-wide holder of one cached thread pool; both submit methods pass the Runnable straight to
 * it, so tasks run concurrently on worker threads in no guaranteed order.
 */
package com.solritec.baselib.ThreedPool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务线程池，任务在工作线程上执行（不是UI线程），结果由任务自己发回UI线程
 */
public class ThreadManager {

    private static volatile ThreadManager sInstance;

    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    /**
     * Double-checked locking on the volatile field creates a single instance, even when the first
     * calls come from several threads.
     */
    public static ThreadManager getInstance() {
        if (sInstance == null) {
            synchronized (ThreadManager.class) {
                if (sInstance == null) {
                    sInstance = new ThreadManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 执行界面相关的后台任务
     *
     * @param owner 发起任务的对象
     */
    public void executeUiTask(Runnable task, Object owner) {
        mExecutor.execute(task);
    }

    /**
     * 添加一个后台任务
     */
    public void addUiTask(Runnable task) {
        mExecutor.execute(task);
    }
}
