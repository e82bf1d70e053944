package com.garridor.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.garridor.activity.CreateGroupActivity;
import com.garridor.activity.R;
import com.garridor.view.TagGroup.TagCloudLayout;

import org.junit.Test;
import org.robolectric.Robolectric;


import server.Store;

/** Create a group (may-create check, hot tags, logo upload, create, then the first introduction). */
public class CreateGroupActivityTest extends GroupTestBase {

	@Test
	public void aUserUploadsALogoAndCreatesAPrivateGroup() throws Exception {
		st.tags.add("萌宠");
		final Store.User u = user("maker");
		signIn(u);
		final CreateGroupActivity act = Robolectric.buildActivity(CreateGroupActivity.class).setup().get();
		final TagCloudLayout hot = act.findViewById(R.id.tag_container);
		waitFor(() -> hot.getChildCount() > 0);

		act.findViewById(R.id.head_iv).performClick();
		pickImage(act);
		waitFor(() -> st.files.size() > 0);
		settle();

		((EditText) act.findViewById(R.id.name_et)).setText("Foxes");
		((EditText) act.findViewById(R.id.tag_1_et)).setText("狐狸狐狸");
		act.findViewById(R.id.right_private_rb).performClick();
		act.findViewById(R.id.conform_btn).performClick();
		waitFor(act::isFinishing);
		Store.Group g = null;
		for (Store.Group x : st.groups.values()) if ("Foxes".equals(x.name)) g = x;
		assertEquals("close", g.type);
		assertEquals("狐狸狐狸", g.tag);
		assertEquals(203, g.role(u.uid));
		assertTrue(g.logoUrl.length() > 0);
		Intent next = shadowOf(act).getNextStartedActivityForResult().intent;
		assertEquals(5, next.getIntExtra("viewType", 0));
	}

	@Test
	public void theServerRefusesAFourthGroupAndTheScreenCloses() throws Exception {
		Store.User u = user("busy");
		for (int i = 0; i < 3; i++) st.addGroup(u.uid, "busy group " + i + " " + u.uid, "");
		signIn(u);
		final CreateGroupActivity act = Robolectric.buildActivity(CreateGroupActivity.class).setup().get();
		waitFor(act::isFinishing);
	}
}
