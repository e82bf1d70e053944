package com.garridor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import com.garridor.app.CurrentUserStore;
import com.garridor.app.DeviceInfoStore;
import com.garridor.app.XKApplication;
import com.garridor.config.AppConstants;
import com.garridor.db.ProcessHandler;
import com.garridor.db.ProcessWork;
import com.garridor.dto.BaseUserInfoDto;
import com.garridor.manager.ChatMsgManager;
import com.garridor.manager.GroupManager;
import com.garridor.manager.MsgManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.Server;
import server.Store;

/**
 * The app (XKApplication, with its request thread) against the backend stand-in started in-process
 * for each test; the host setting points the app at it before any request is made. Replies to
 * ui land in replies.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XKApplication.class)
public abstract class ServerTestBase {

    protected Server server;
    protected ProcessWork work;
    protected final List<Message> replies = new ArrayList<Message>();
    protected final Handler ui = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            replies.add(Message.obtain(msg));
        }
    };

    @Before
    public void startServer() throws Exception {
        CurrentUserStore.getInstance().clearAllUserSetting();
        server = new Server(0).start();
        System.setProperty(AppConstants.SERVER_PROPERTY, server.host());
        work = XKApplication.getApp().getProcessWork();
        await(work::isRunning);
    }

    @After
    public void stopServer() throws Exception {
        finishRequests();
        CurrentUserStore.getInstance().clearAllUserSetting();
        server.stop();
        System.clearProperty(AppConstants.SERVER_PROPERTY);
    }

    /**
     * The request thread outlives the test: what was asked finishes against this server and its
     * answers are taken, so that none of them (a 102 logs the user out) lands after the user of
     * the test, or of the next one, is set. A playing video keeps the main looper busy, so only
     * the request thread is waited for. The pollers a test started (unread count, chats, groups)
     * stop first, so none of them asks for the next test.
     */
    public static void finishRequests() {
        MsgManager.getInstance().stopTimer();
        ChatMsgManager.getInstance().stopPolling();
        GroupManager.getInstance().stopPolling();
        MessageQueue worker = ProcessHandler.getInstance().getLooper().getQueue();
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 5000;
        while (System.currentTimeMillis() - quietSince < 300 && System.currentTimeMillis() < end) {
            if (!worker.isIdle()) {
                quietSince = System.currentTimeMillis();
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the main looper (volley's answers, the UI posts) until done holds. */
    protected void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The first reply to ui under what, waiting for it. */
    protected Message reply(final int what) {
        await(() -> find(what) != null);
        return find(what);
    }

    private Message find(int what) {
        for (Message m : new ArrayList<Message>(replies)) {
            if (m.what == what) return m;
        }
        return null;
    }

    /** The device registers as the app does when it starts. */
    protected void registerDevice() {
        DeviceInfoStore.getInstance().clearRegDevice();
        XKApplication.getApp().checkRegDeviceId();
        await(DeviceInfoStore.getInstance()::hasRegDevice);
        finishRequests();
    }

    /** u is logged in on this device, with a session the server knows. */
    protected void signIn(Store.User u) {
        BaseUserInfoDto dto = new BaseUserInfoDto();
        dto.setUid(u.uid);
        dto.setName(u.name);
        CurrentUserStore.getInstance().setAccessToken(server.store().login(u.uid));
        CurrentUserStore.getInstance().setCurrUinfo(dto);
    }
}
