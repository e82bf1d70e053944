package com.garridor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.garridor.activity.LoginActivity;
import com.garridor.ServerTestBase;
import com.garridor.activity.MainMenuActivity;
import com.garridor.activity.R;
import com.garridor.app.CurrentUserStore;
import com.garridor.lib.multilist.MultiColumnPullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.Store;

/** The "focus" page asks a logged-out user to log in, and lists the followed users' videos once logged in. */
public class FollowFeedTest extends ServerTestBase {

	@Test
	public void loginPromptThenTheFollowedUsersVideos() {
		Store st = server.store();
		long me = st.addUser("13800000002", "secret", "我").uid;
		long followed = st.addUser("13800000003", "secret", "关注的人").uid;
		long other = st.addUser("13800000004", "secret", "路人").uid;
		st.follow(me, followed);
		long v1 = st.addVideo(followed, "关注的视频 1").id;
		long v2 = st.addVideo(followed, "关注的视频 2").id;
		long notFollowed = st.addVideo(other, "路人的视频").id;
		assertTrue(Host.runUntil(() -> !server.store().devices.isEmpty()));

		MainMenuActivity main = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		View home = main.getSupportFragmentManager().findFragmentByTag("p_index").getView();
		Host.text(home, "关注").performClick();
		View page = Host.page(home);
		assertTrue("logged out: the login prompt", Host.runUntil(() -> Host.text(page, "亲，请登录先～") != null));

		Host.text(page, "登录").performClick();
		Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		LoginActivity loginAct = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
		((EditText) loginAct.findViewById(R.id.act_login_phone_num_et)).setText("13800000002");
		((EditText) loginAct.findViewById(R.id.act_login_pwd_et)).setText("secret");
		loginAct.findViewById(R.id.act_login_login_btn).performClick();
		assertTrue(Host.runUntil(() -> CurrentUserStore.getInstance().getCurrUserId() == me));

		MultiColumnPullToRefreshListView follow = Host.shown(page, MultiColumnPullToRefreshListView.class).get(0);
		assertTrue("logged in: the followed user's videos",
				Host.runUntil(() -> HotFeedTest.lists(follow, v1) && HotFeedTest.lists(follow, v2)));
		assertFalse(HotFeedTest.lists(follow, notFollowed));
		assertNull(Host.text(page, "亲，请登录先～"));
	}
}
