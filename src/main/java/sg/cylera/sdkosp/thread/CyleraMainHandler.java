/*
 * Posts runnables to the main looper's queue through one shared Handler, so they run later and
 * never inline.
 */
package sg.cylera.sdkosp.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public class CyleraMainHandler {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void doOnMainThread(Runnable runnable) {
        handler.post(runnable);
    }
}
