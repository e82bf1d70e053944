package com.garridor.detail;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.garridor.app.CurrentUserStore;
import com.garridor.config.AppConstants;
import com.garridor.dto.BaseUserInfoDto;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.Server;
import server.Store;

/** Starts the backend stand-in, points the app at it and lets the app register its device. */
public abstract class DetailTestBase {

    protected Server server;
    protected Store store;

    @Before
    public void startServer() throws Exception {
        server = new Server(0).start();
        store = server.store();
        System.setProperty(AppConstants.SERVER_PROPERTY, server.host());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        waitFor(() -> !store.devices.isEmpty());
    }

    private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

    /** Opens a screen as the app does; it is closed after the test (its caches go with it). */
    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    @After
    public void stopServer() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        server.stop();
        System.clearProperty(AppConstants.SERVER_PROPERTY);
    }

    /** Runs the main looper (and its frames) until the condition holds. */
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
        BaseUserInfoDto dto = new BaseUserInfoDto();
        dto.setUid(u.uid);
        dto.setXk_id(u.xkId);
        dto.setName(u.name);
        CurrentUserStore.getInstance().setCurrUinfo(dto);
        CurrentUserStore.getInstance().setAccessToken(store.login(u.uid));
        return u;
    }
}
