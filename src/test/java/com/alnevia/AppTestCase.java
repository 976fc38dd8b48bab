package com.alnevia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Runs each test in the app's host with the provider's stand-in server up. The accounts are
 * those of stubs/server/accounts.txt.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    static final String USER = "4915112345", PASSWORD = "secret1", NEW_USER = "15550100";

    @Before
    public void startProcess() throws Exception {
        AppStart.startProcess();
    }

    @After
    public void stopService() {
        if (AppStart.service != null) {
            AppStart.service.destroy();
            AppStart.service = null;
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void login(String username, String password) {
        app().getSharedPreferences("ikcon", Context.MODE_PRIVATE).edit()
                .putString("username", username).putString("password", password).commit();
    }

    /**
     * Runs the main thread until the condition holds, waiting for the server's answers. The clock
     * moves on too, for the work that is posted with a delay.
     */
    static void settle(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** Answers OK to the dialog on screen. */
    static void clickOk() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Asserts that the next activity started is the given one, and returns its Intent. */
    static Intent assertStarted(Class<? extends Activity> screen) {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen == null ? null : screen.getName(),
                started == null ? null : started.getComponent().getClassName());
        return started;
    }
}
