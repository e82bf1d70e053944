package com.garridor.groups;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garridor.ServerTestBase;
import com.garridor.activity.GroupActivity;
import com.garridor.activity.R;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.Store;

/** The group screens against the server stand-in: the device registered, users made, the screens' dialogs and pickers. */
public abstract class GroupTestBase extends ServerTestBase {
	Store st;

	@Before
	public void registered() {
		st = server.store();
		registerDevice();
	}

	Store.User user(String name) {
		return st.addUser("139" + (10000000 + st.users.size()), "pw", name);
	}

	void waitFor(BooleanSupplier done) {
		await(done);
	}

	/** Lets the looper run a while: answers that change nothing visible. */
	static void settle() throws Exception {
		for (int i = 0; i < 25; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	GroupActivity openGroup(long gid) throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), GroupActivity.class);
		i.putExtra("group_id", gid);
		GroupActivity act = Robolectric.buildActivity(GroupActivity.class, i).setup().get();
		TextView title = act.findViewById(R.id.title_tv);
		waitFor(() -> title.getText().length() > 0);
		settle();
		return act;
	}

	/** Every view under root (depth first). */
	static List<View> views(View root) {
		List<View> out = new ArrayList<View>();
		out.add(root);
		if (root instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) out.addAll(views(g.getChildAt(i)));
		}
		return out;
	}

	/** A view of the dialog the screen shows last (the app's menus are dialogs). */
	static View dialogView(int id) {
		return ShadowDialog.getLatestDialog().findViewById(id);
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
}
