package sg.cylera.sdkosp.thread;

/**
 * Work for CyleraThreadPool: run() and afterExecute() run on a pool thread, then
 * afterExecuteOnUIThread() on the main thread.
 */
public abstract class CyleraRunnable implements Runnable {

    public void afterExecute() {
    }

    public void afterExecuteOnUIThread() {
    }
}
