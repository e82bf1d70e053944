package com.garridor.users;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.garridor.app.CurrentUserStore;
import com.garridor.app.DeviceInfoStore;
import com.garridor.app.XKApplication;
import com.garridor.config.AppConstants;
import com.garridor.dto.BaseUserInfoDto;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.Server;
import server.Store;

/**
 * The app against the replacement server started for each test (the host setting is read on each
 * request), on a Wi-Fi network, with its device registered as the app registers it.
 */
public abstract class UsersTestSupport {

    Server server;

    @Before
    public void startServer() throws Exception {
        server = new Server(0).start();
        System.setProperty(AppConstants.SERVER_PROPERTY, server.host());
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) XKApplication.getApp().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(wifi);
        CurrentUserStore.getInstance().clearAllUserSetting();
        waitFor("the request thread", XKApplication.getApp().getProcessWork()::isRunning);
        DeviceInfoStore.getInstance().clearRegDevice();
        XKApplication.getApp().checkRegDeviceId();
        waitFor("the device registration", DeviceInfoStore.getInstance()::hasRegDevice);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(AppConstants.SERVER_PROPERTY);
    }

    Store store() {
        return server.store();
    }

    /** Runs the main looper until the condition holds (the request thread and the network answer meanwhile). */
    static void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            sleep(10);
        }
    }

    /** Keeps the main looper running for a while, for answers that change nothing visible. */
    static void settle() {
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            pass(50);
            sleep(10);
        }
    }

    /** Lets the main looper's clock pass, for the screens' delayed posts (the 1 s search debounce). */
    static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** A user with a session at the server, logged in on this device as the login screen leaves it. */
    Store.User loginAs(String phone, String name) {
        Store.User u = store().addUser(phone, "pw", name);
        BaseUserInfoDto dto = new BaseUserInfoDto();
        dto.setUid(u.uid);
        dto.setName(u.name);
        CurrentUserStore.getInstance().setCurrUinfo(dto);
        CurrentUserStore.getInstance().setAccessToken(store().login(u.uid));
        return u;
    }
}
