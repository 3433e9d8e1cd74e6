/*
 * Singleton that wraps a cached thread pool; it runs CyleraRunnables and hands their UI step to
 * CyleraMainHandler.
 */
package sg.cylera.sdkosp.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for background work.
 */
public class CyleraThreadPool {
    private static final CyleraThreadPool threadPool = new CyleraThreadPool();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static CyleraThreadPool getThreadPool() {
        return threadPool;
    }

    public void executeCyleraRunnable(CyleraRunnable runnable) {
        // The UI step is posted only after run and afterExecute return; if either one throws, the
        // UI step is never posted.
        executor.execute(() -> {
            runnable.run();
            runnable.afterExecute();
            CyleraMainHandler.doOnMainThread(runnable::afterExecuteOnUIThread);
        });
    }
}
