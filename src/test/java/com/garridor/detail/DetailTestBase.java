package com.garridor.detail;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.garridor.ServerTestBase;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.Store;

/** The app against the server stand-in, its device registered; the screens a test opens are closed after it. */
public abstract class DetailTestBase extends ServerTestBase {

    protected Store store;
    private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

    @Before
    public void registered() {
        store = server.store();
        registerDevice();
    }

    /** Opens a screen as the app does; it is closed after the test (its caches go with it). */
    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
    }

    /** Runs the main looper (and its frames and delayed tasks) until the condition holds. */
    protected static void waitFor(Callable<Boolean> cond) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!cond.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    protected static void click(View v) {
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user logged in on this device, as a login leaves him. */
    protected Store.User loggedIn(String phone, String name) {
        return logIn(store.addUser(phone, "abc123", name));
    }

    protected Store.User logIn(Store.User u) {
        signIn(u);
        return u;
    }
}
