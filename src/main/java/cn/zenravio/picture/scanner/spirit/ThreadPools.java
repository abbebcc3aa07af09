/*
 * Bundles three executors: one single thread for disk work, a pool of POOL_SIZE threads for
 * parallel work, and one that posts to the main looper. The no-argument constructor builds these,
 * and the other takes any three executors.
 */
package cn.zenravio.picture.scanner.spirit;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ThreadPools {

    public static final int POOL_SIZE = 3;
    public final Executor diskExecutor;
    public final Executor parallelExecutor;
    public final Executor mainExecutor;


    public Executor getDiskExecutor() {
        return this.diskExecutor;
    }

    public Executor getMainExecutor() {
        return this.mainExecutor;
    }

    public Executor getParallelExecutor() {
        return this.parallelExecutor;
    }

    public ThreadPools(Executor disk, Executor parallel, Executor mainThread) {
        this.diskExecutor = disk;
        this.parallelExecutor = parallel;
        this.mainExecutor = mainThread;
    }

    public ThreadPools() {
        this(Executors.newSingleThreadExecutor(), Executors.newFixedThreadPool(POOL_SIZE), new MainThreadExecutor());
    }

    /**
     * Never runs a task inline, even when called on the main thread; it always queues the task on
     * the main looper.
     */
    public static class MainThreadExecutor implements Executor {
        public final Handler handler;

        public MainThreadExecutor() {
            // Uses the main looper explicitly, so this can be constructed on any thread.
            this.handler = new Handler(Looper.getMainLooper());
        }

        @Override // java.util.concurrent.Executor
        public void execute(Runnable runnable) {
            this.handler.post(runnable);
        }
    }
}
