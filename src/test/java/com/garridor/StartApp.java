package com.garridor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garridor.activity.MainMenuActivity;
import com.garridor.app.XKApplication;
import com.garridor.config.AppConstants;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import server.Server;
import server.Store;

/**
 * The start command (see README): the replacement server with a few demo videos, then the app in its
 * host as a user starts it: XKApplication, the launcher activity of the manifest, the looper run
 * until the main screen shows; prints the texts on the screen and saves it to target/start.png.
 * Not a test of the suite (its name is outside surefire's patterns): run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XKApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	static Server server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new Server(0).start();
		Store store = server.store();
		long uid = store.addUser("13800000000", "demo", "演示").uid;
		for (int i = 1; i <= 6; i++) {
			store.addVideo(uid, "示例视频 " + i);
		}
		System.setProperty(AppConstants.SERVER_PROPERTY, server.host());
		System.out.println("server: " + server.host());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** Runs the main looper for ms of its clock, in real time. */
	static void run(long ms) throws InterruptedException {
		for (long t = 0; t < ms; t += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
		}
	}

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity screen = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		long end = System.currentTimeMillis() + 60000;
		while (!(screen instanceof MainMenuActivity) && System.currentTimeMillis() < end) {
			run(100);
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null) {
				screen = Robolectric.buildActivity(
						Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			}
		}
		run(3000); // the replies of the main screen's requests
		System.out.println("screen: " + screen.getClass().getName());
		View root = screen.getWindow().getDecorView();
		printTexts(root);
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved target/start.png");
	}

	static void printTexts(View v) {
		if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println("text: " + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				printTexts(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
