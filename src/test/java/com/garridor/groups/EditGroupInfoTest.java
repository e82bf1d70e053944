package com.garridor.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garridor.activity.EditGroupInfoActivity;
import com.garridor.activity.EditGroupInfoMenuActivity;
import com.garridor.activity.GroupActivity;
import com.garridor.activity.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.Store;

/** Edit a group's info, apply to join, handle an application; what the server refuses. */
public class EditGroupInfoTest extends GroupTestBase {

	static EditGroupInfoActivity edit(Intent started) {
		Intent i = new Intent(started).setClass(RuntimeEnvironment.getApplication(), EditGroupInfoActivity.class);
		return Robolectric.buildActivity(EditGroupInfoActivity.class, i).setup().get();
	}

	@Test
	public void theOwnerRenamesTheGroupFromTheInfoMenu() throws Exception {
		Store.User owner = user("owner");
		final Store.Group g = st.addGroup(owner.uid, "Old name", "a,b");
		signIn(owner);
		Intent i = new Intent(RuntimeEnvironment.getApplication(), EditGroupInfoMenuActivity.class).putExtra("group_id", g.id);
		EditGroupInfoMenuActivity menu = Robolectric.buildActivity(EditGroupInfoMenuActivity.class, i).setup().get();
		final TextView name = menu.findViewById(R.id.name_tv);
		waitFor(() -> "Old name".contentEquals(name.getText()));
		assertEquals(String.valueOf(g.xkGid), ((TextView) menu.findViewById(R.id.g_id_tv)).getText().toString());
		menu.findViewById(R.id.item_logo_rl).performClick();
		pickImage(menu);
		waitFor(() -> g.logoUrl.length() > 0);
		menu.findViewById(R.id.item_name_rl).performClick();
		Intent started = shadowOf(menu).getNextStartedActivityForResult().intent;
		assertEquals(1, started.getIntExtra("viewType", 0));

		final EditGroupInfoActivity act = edit(started);
		EditText et = act.findViewById(R.id.g_name_et);
		assertEquals("Old name", et.getText().toString());
		et.setText("New name");
		act.findViewById(R.id.conform_btn).performClick();
		waitFor(act::isFinishing);
		assertEquals("New name", g.name);
		assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
	}

	@Test
	public void anApplicationToAClosedGroupIsAppliedForAndAgreed() throws Exception {
		Store.User owner = user("owner"), fan = user("fan");
		final Store.Group g = st.addGroup(owner.uid, "Closed " + owner.uid, "x");
		g.type = "close";
		signIn(fan);
		EditGroupInfoActivity apply = edit(new Intent().putExtra("viewType", 101).putExtra("group_id", g.id));
		((EditText) apply.findViewById(R.id.g_apply_et)).setText("let me in");
		apply.findViewById(R.id.conform_btn).performClick();
		waitFor(() -> g.applications.containsKey(fan.uid));
		assertEquals("let me in", g.applications.get(fan.uid).reason);
		assertEquals(0, g.role(fan.uid));

		signIn(owner);
		final EditGroupInfoActivity deal = edit(new Intent().putExtra("viewType", 102)
				.putExtra("group_id", g.id).putExtra("user_id", fan.uid));
		final TextView who = deal.findViewById(R.id.deal_apply_name_tv);
		waitFor(() -> "fan".contentEquals(who.getText()));
		assertEquals("let me in", ((TextView) deal.findViewById(R.id.deal_apply_reason_tv)).getText().toString());
		deal.findViewById(R.id.deal_apply_agree_btn).performClick();
		waitFor(() -> g.role(fan.uid) == 201);
		waitFor(deal::isFinishing);
	}

	@Test
	public void aManagerEditsTheNoticeButTheServerRefusesHimTheName() throws Exception {
		Store.User owner = user("owner"), manager = user("manager");
		final Store.Group g = st.addGroup(owner.uid, "Managed " + owner.uid, "x");
		st.setRole(g.id, manager.uid, 202);
		signIn(manager);
		GroupActivity home = openGroup(g.id);
		home.findViewById(R.id.button_more).performClick();
		assertEquals(View.GONE, dialogView(R.id.edit_g_info_btn).getVisibility());
		assertEquals(View.VISIBLE, dialogView(R.id.deal_g_apply_btn).getVisibility());
		dialogView(R.id.edit_g_notice_btn).performClick();
		Intent started = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals(6, started.getIntExtra("viewType", 0));
		final EditGroupInfoActivity notice = edit(started);
		((EditText) notice.findViewById(R.id.g_edit_notice_et)).setText("meet on friday");
		notice.findViewById(R.id.conform_btn).performClick();
		waitFor(() -> "meet on friday".equals(g.announce));

		final EditGroupInfoActivity rename = edit(new Intent(started).putExtra("viewType", 1));
		((EditText) rename.findViewById(R.id.g_name_et)).setText("Taken over");
		rename.findViewById(R.id.conform_btn).performClick();
		waitFor(() -> org.robolectric.shadows.ShadowToast.showedToast("没有修改权限"));
		assertFalse(rename.isFinishing());
		assertEquals("Managed " + owner.uid, g.name);
	}
}
