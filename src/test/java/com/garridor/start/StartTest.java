package com.garridor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.garridor.ServerTestBase;
import com.garridor.activity.LoginActivity;
import com.garridor.activity.MainMenuActivity;
import com.garridor.activity.R;
import com.garridor.activity.WelcomeActivity;
import com.garridor.activity.fragment.MainPageFragment;
import com.garridor.app.EventBroadcaster;
import com.garridor.app.XKApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The app boots, the launcher shows the welcome page on a first run, then the home tab. */
public class StartTest extends ServerTestBase {

	@Test
	public void bootsRegistersTheDeviceThenWelcomeThenTheHomeTab() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(Host.runUntil(() -> XKApplication.getApp().getProcessWork().isReady()));
		assertTrue("the device is registered a second after the start",
				Host.runUntil(() -> !server.store().devices.isEmpty()));

		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
		assertNotNull("the welcome page shows on a first run", welcome.findViewById(R.id.wel_bg_iv));
		assertNull(shadowOf(app).getNextStartedActivity());

		assertTrue(Host.runUntil(welcome::isFinishing));
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(MainMenuActivity.class.getName(), next.getComponent().getClassName());
		MainMenuActivity main = Robolectric.buildActivity(MainMenuActivity.class, next).setup().get();
		Fragment home = main.getSupportFragmentManager().findFragmentByTag("p_index");
		assertTrue(home instanceof MainPageFragment);
		assertTrue(home.isVisible());

		WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
		assertTrue("later runs go straight to the main menu", again.isFinishing());
		assertEquals(MainMenuActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backOnTheWelcomePageBeforeItsDelayOpensNoMainMenu() {
		Application app = RuntimeEnvironment.getApplication();
		ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
		assertNotNull("the welcome page shows on a first run", welcome.get().findViewById(R.id.wel_bg_iv));

		welcome.get().onBackPressed();
		assertTrue(welcome.get().isFinishing());
		welcome.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertNull("no main menu opens after the user left", shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void theChatAndOwnTabsAskALoggedOutUserToLogIn() {
		Application app = RuntimeEnvironment.getApplication();
		MainMenuActivity main = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		for (int tab : new int[] { R.id.p_chat_btn, R.id.p_self_btn }) {
			main.findViewById(tab).performClick();
			assertEquals(LoginActivity.class.getName(),
					shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		}
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("p_index").isVisible());
		assertNull(main.getSupportFragmentManager().findFragmentByTag("p_chat"));
		assertNull(main.getSupportFragmentManager().findFragmentByTag("p_self"));
	}

	@Test
	public void aClosedMainMenuNoLongerHearsTheUnreadCount() {
		ActivityController<MainMenuActivity> closed = Robolectric.buildActivity(MainMenuActivity.class).setup();
		TextView closedBadge = closed.get().findViewById(R.id.chat_num_tv);
		String shown = closedBadge.getText().toString();
		closed.pause().stop().destroy();
		MainMenuActivity main = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		EventBroadcaster.getInstance().notifyUnreadCount(3);
		assertEquals("3", ((TextView) main.findViewById(R.id.chat_num_tv)).getText().toString());
		assertEquals(shown, closedBadge.getText().toString());
	}
}
