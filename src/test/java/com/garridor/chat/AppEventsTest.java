package com.garridor.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.garridor.activity.BuildConfig;
import com.garridor.activity.GroupActivity;
import com.garridor.activity.MainMenuActivity;
import com.garridor.activity.R;
import com.garridor.manager.ActivityMonitor;
import com.garridor.util.CommonUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.Store;

import java.lang.reflect.Field;
import java.time.Duration;

/** Device registration, the unread badge, the group invite read on return to the foreground. */
public class AppEventsTest extends ChatTestBase {

	/** Each test has its own application; the monitor must watch this one's activities. */
	@BeforeClass
	public static void freshMonitor() throws Exception {
		Field f = ActivityMonitor.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
	}

	/** Here the app registers its device itself. */
	@Override
	@Before
	public void registered() {
		store = server.store();
	}

	@Test
	public void registrationUnreadBadgeAndTheClipboardInvite() throws Exception {
		Store.User me = login("me");
		Store.User peer = user("peer");
		store.addNotice(me.uid, 2001, peer.uid, 0, 0, "nice");
		Store.Group g = store.addGroup(peer.uid, "g", "t");

		// a second after the start the device is registered at the server
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		await(() -> !store.devices.isEmpty());
		assertEquals(BuildConfig.VERSION_NAME, store.devices.values().iterator().next().version);
		ActivityController<MainMenuActivity> c = Robolectric.buildActivity(MainMenuActivity.class).setup();
		MainMenuActivity m = c.get();
		await(() -> m.findViewById(R.id.chat_red_point_iv).getVisibility() == View.VISIBLE);

		// back from another app with a group invite in the clipboard: the group opens
		c.pause().stop();
		CommonUtils.InsideRequest invite = new CommonUtils.InsideRequest();
		invite.reqType = CommonUtils.InsideRequest.REQ_TYPE;
		invite.aboutId = g.id;
		ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setPrimaryClip(ClipData.newPlainText("text", invite.encode()));
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		c.restart().resume();
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(GroupActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(g.id, open.getLongExtra("group_id", 0));
		assertEquals("", CommonUtils.getClipboardText(RuntimeEnvironment.getApplication()));

		// other text in the clipboard is left there
		c.pause().stop();
		cm.setPrimaryClip(ClipData.newPlainText("text", "see you at noon"));
		c.restart().resume();
		assertEquals("see you at noon", CommonUtils.getClipboardText(RuntimeEnvironment.getApplication()));
	}
}
