package com.garridor.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.garridor.ServerTestBase;
import com.garridor.app.CurrentUserStore;
import com.garridor.config.AppConstants;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import server.Server;
import server.Store;

/** Starts the backend stand-in, points the app at it and lets the app register its device. */
public abstract class AccountTestBase {

    protected Server server;
    protected Store store;

    @Before
    public void startServer() throws Exception {
        // the store keeps the first test's application, and with it that one's preferences
        CurrentUserStore.getInstance().clearAllUserSetting();
        server = new Server(0).start();
        store = server.store();
        System.setProperty(AppConstants.SERVER_PROPERTY, server.host());
        // the app registers its device one second after it starts
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        waitFor(() -> !store.devices.isEmpty());
        // answers to what was asked before the test's user is set (a 102 logs him out) are taken now
        ServerTestBase.finishRequests();
    }

    @After
    public void stopServer() throws Exception {
        ServerTestBase.finishRequests();
        // the next test's app starts with nobody logged in
        CurrentUserStore.getInstance().clearAllUserSetting();
        server.stop();
        System.clearProperty(AppConstants.SERVER_PROPERTY);
    }

    /** Runs the main looper until the condition holds (the request thread answers through it). */
    protected static void waitFor(Callable<Boolean> cond) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    protected static void type(Activity act, int id, String text) {
        ((EditText) act.findViewById(id)).setText(text);
    }

    protected static void click(Activity act, int id) {
        View v = act.findViewById(id);
        assertTrue(v.isShown());
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Intent next(Activity act) {
        return shadowOf(act).getNextStartedActivity();
    }

    /** A user already logged in on this device, as a login leaves him. */
    protected Store.User loggedIn(String phone, String name) {
        Store.User u = store.addUser(phone, "abc123", name);
        com.garridor.dto.BaseUserInfoDto dto = new com.garridor.dto.BaseUserInfoDto();
        dto.setUid(u.uid);
        dto.setXk_id(u.xkId);
        dto.setName(name);
        CurrentUserStore.getInstance().setAccessToken(store.login(u.uid));
        CurrentUserStore.getInstance().setCurrUinfo(dto);
        return u;
    }
}
