package com.garridor.users;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garridor.ServerTestBase;

import org.junit.Before;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.Store;

/** The app against the replacement server (ServerTestBase), its device registered as the app registers it. */
public abstract class UsersTestSupport extends ServerTestBase {

    @Before
    public void registerThisDevice() {
        registerDevice();
    }

    Store store() {
        return server.store();
    }

    void waitFor(String what, BooleanSupplier done) {
        await(done);
    }

    /** Keeps the main looper running for a while, for answers that change nothing visible. */
    static void settle() {
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            pass(50);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the main looper's clock pass, for the screens' delayed posts (the 1 s search debounce). */
    static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A user with a session at the server, logged in on this device. */
    Store.User loginAs(String phone, String name) {
        Store.User u = store().addUser(phone, "pw", name);
        signIn(u);
        return u;
    }
}
