package sg.cylera.sdkosp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;


import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import sg.cylera.sdkosp.sdk.CyleraSDK;

/**
 * Runs each test as a host app would: the backend stand-in on this machine, then CyleraSDK.OpenSession.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected BackendServer backend;
    protected Application app;

    @Before
    public void openSession() throws Exception {
        // A fresh EventBus: Robolectric drops the main looper's messages between tests, and a bus whose main-thread
        // delivery message was dropped stays "active" and delivers nothing again.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        backend = new BackendServer(8089).start();
        app = RuntimeEnvironment.getApplication();
        CyleraSDK.OpenSession(app);
    }

    @After
    public void stopBackend() {
        CyleraSDK.cancelBackgroundTask();
        backend.stop();
    }

    /** Runs the main looper for a while, for replies that change nothing. */
    protected static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the main looper until the condition holds, as replies arrive from the backend. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }
}
