/*
 * Static executors: runParallel uses a five-thread pool, runSerial a single thread that runs tasks
 * one at a time in submission order, and runOnMain posts to the main looper.
 */
package cn.zenravio.picture.scanner.spirit;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

public class TaskRunner {
    public static ExecutorService workerPool = Executors.newFixedThreadPool(5);
    public static AtomicReference<Handler> mainHandler = new AtomicReference<>();
    public static ExecutorService serialExecutor = Executors.newSingleThreadExecutor();

    public static void runSerial(Runnable runnable) {
        serialExecutor.execute(runnable);
    }

    public static void runParallel(Runnable runnable) {
        workerPool.execute(runnable);
    }

    public static void runOnMain(Runnable runnable) {
        // The check and the set are separate steps, so two threads may each create a Handler; both
        // post to the main looper.
        if (mainHandler.get() == null) {
            mainHandler.set(new Handler(Looper.getMainLooper()));
        }
        mainHandler.get().post(runnable);
    }
}
