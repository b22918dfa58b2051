/*
 * Checks that GameApplication passes the platform's start calls on to the payment delegate in
 * order. A log sink walks each log call's stack and records the method of every PayApplication
 * frame on it; the test then starts a new GameApplication as the platform does and expects exactly
 * the attach hook, then the create hook.
 */
package com.yh.zdbb.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.payment.plugin.PayApplication;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.logging.LogManager;

@RunWith(RobolectricTestRunner.class)
public class GameApplicationTest {

    private final List<String> payHooks = new ArrayList<>();

    @After
    public void tearDown() {
        // The sink captures this test's list, so it is removed before the next test.
        LogManager.getInstance().sink = null;
    }

    @Test
    public void startingTheAppRunsThePaymentDelegatesAttachThenCreate() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        // the delegate's hooks only log (hidden texts): note which of its methods each log comes from
        LogManager.getInstance().sink = (priority, tag, msg, tr) -> {
            // A log made with several PayApplication frames on the stack records each of their
            // method names.
            for (StackTraceElement frame : new Throwable().getStackTrace()) {
                if (frame.getClassName().equals(PayApplication.class.getName())) {
                    payHooks.add(frame.getMethodName());
                }
            }
        };

        // what the platform does to start the app
        GameApplication app = new GameApplication();
        app.attachBaseContext(RuntimeEnvironment.getApplication().getBaseContext());
        app.onCreate();

        // A second log from either hook, or the other order, fails the equality.
        assertEquals(List.of("attachBaseContext", "onCreate"), payHooks);
    }
}
