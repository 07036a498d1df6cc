package com.pelvador.testing;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelvador.business.PelvadorSDK;
import com.pelvador.standin.StandInServer;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the stand-in server on loopback for each test, with nobody logged in, and points the
 * SDK's HTTP at it through the "pelvador.server" setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {

    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        PelvadorSDK.user = null; // each test starts with nobody logged in
        server = StandInServer.start(0);
        System.setProperty("pelvador.server", server.url());
    }

    @After
    public void stopServer() throws Exception {
        System.clearProperty("pelvador.server");
        server.shutdown();
    }

    /** Runs the main looper until the box holds a value (at most ten seconds) and returns it. */
    public static <T> T await(AtomicReference<T> box) {
        long end = System.currentTimeMillis() + 10000;
        while (box.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertNotNull("no answer within ten seconds", box.get());
        return box.get();
    }
}
