package com.garridor.groups;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.garridor.app.CurrentUserStore;
import com.garridor.dto.BaseUserInfoDto;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import server.Server;
import server.Store;

/** The replacement server in-process, the app pointed at it, a user signed in, and waiting for answers. */
public abstract class GroupTestBase {
	static Server server;
	static Store st;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new Server(0).start();
		st = server.store();
		System.setProperty("garridor.server", "127.0.0.1:" + server.port());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void onWifi() {

		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// Robolectric's NetworkInfo has no type name; the app's request parameters read it.
		ReflectionHelpers.setField(ni, "mTypeName", "WIFI");
		shadowOf(cm).setActiveNetworkInfo(ni);
		st.addDevice(GroupTestApp.DEVICE_ID);
	}

	static Store.User user(String name) {
		return st.addUser("139" + (10000000 + st.users.size() + (long) (Math.random() * 1000000)), "pw", name);
	}

	/** As after a phone login: the user and the session token the server handed out. */
	static void signIn(Store.User u) {
		CurrentUserStore s = CurrentUserStore.getInstance();
		s.setCurrUserId(u.uid);
		s.setAccessToken(st.login(u.uid));
		BaseUserInfoDto info = new BaseUserInfoDto();
		info.setUid(u.uid);
		info.setName(u.name);
		s.setCurrUinfo(info);
	}

	/** Runs the main looper until the condition holds (the request thread and volley answer on it). */
	static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) return;
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}

	/** Every view under root (depth first). */
	static java.util.List<android.view.View> views(android.view.View root) {
		java.util.List<android.view.View> out = new java.util.ArrayList<android.view.View>();
		out.add(root);
		if (root instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) out.addAll(views(g.getChildAt(i)));
		}
		return out;
	}

	/** The dialog the screen shows last (the app's menus are dialogs). */
	static android.view.View dialogView(int id) {
		return org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(id);
	}

	/** The user picks a picture from the gallery and the crop screen hands it back (ImagePicker). */
	static void pickImage(android.app.Activity act) throws Exception {
		java.io.File png = new java.io.File(act.getCacheDir(), "logo.png");
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
			android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
					.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
		org.robolectric.shadows.ShadowActivity sa = shadowOf(act);
		dialogView(com.garridor.activity.R.id.button_import).performClick();
		sa.receiveResult(sa.getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK,
				new android.content.Intent().setData(android.net.Uri.fromFile(png)));
		sa.receiveResult(sa.getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK,
				new android.content.Intent().putExtra("path", png.getPath()));
	}

	static void settle() throws Exception {
		for (int i = 0; i < 25; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}
}
