package com.garridor.chat;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garridor.ServerTestBase;
import com.garridor.dto.BaseUserInfoDto;
import com.garridor.manager.ChatMsgManager;
import com.garridor.manager.GroupManager;
import com.garridor.manager.MsgManager;

import org.junit.After;
import org.junit.Before;

import server.Store;

/** The app against the server stand-in, its device registered, with users of the server. */
public abstract class ChatTestBase extends ServerTestBase {
	protected Store store;
	private int phones;

	@Before
	public void registered() {
		store = server.store();
		registerDevice();
	}

	/** The polls of the main screen run on timers of their own; none outlives its test. */
	@After
	public void stopPolls() {
		MsgManager.getInstance().stopTimer();
		ChatMsgManager.getInstance().stopPolling();
		GroupManager.getInstance().stopPolling();
	}

	protected Store.User user(String name) {
		return store.addUser("1380000" + (1000 + phones++), "pwd", name);
	}

	/** A user of the server, logged in on this device. */
	protected Store.User login(String name) {
		Store.User u = user(name);
		signIn(u);
		return u;
	}

	protected static BaseUserInfoDto info(Store.User u) {
		BaseUserInfoDto d = new BaseUserInfoDto();
		d.setUid(u.uid);
		d.setName(u.name);
		return d;
	}

	/** Runs the main looper a while longer, for replies that may still come. */
	protected static void settle() throws InterruptedException {
		long end = System.currentTimeMillis() + 1000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}
}
