package com.garridor.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garridor.activity.GroupActivity;
import com.garridor.activity.R;
import com.garridor.main.MainPageItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.Store;

/** A group's home page, and what each role may do there. */
@Config(qualifiers = "w360dp-h1200dp")
public class GroupActivityTest extends GroupTestBase {

	@Test
	public void aVisitorSeesTheGroupAndFollowsThenUnfollowsIt() throws Exception {
		Store.User owner = user("owner"), visitor = user("visitor");
		final Store.Group g = st.addGroup(owner.uid, "Cats", "cute,pets");
		signIn(visitor);
		GroupActivity act = openGroup(g.id);
		assertEquals("Cats", ((TextView) act.findViewById(R.id.title_tv)).getText().toString());
		assertEquals("1/500", ((TextView) act.findViewById(R.id.member_cnt_tv)).getText().toString());
		TextView follow = act.findViewById(R.id.g_page_sub_btn);
		assertEquals("围观", follow.getText().toString());
		follow.performClick();
		waitFor(() -> g.role(visitor.uid) == 101);
		settle();
		act.findViewById(R.id.button_more).performClick();
		View unfollow = dialogView(R.id.unfollow_group_btn);
		assertEquals(View.VISIBLE, unfollow.getVisibility());
		assertEquals(View.GONE, dialogView(R.id.edit_g_info_btn).getVisibility());
		unfollow.performClick();
		org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()
				.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> g.role(visitor.uid) == 0);
	}

	MainPageItem videoRow(GroupActivity act) throws Exception {
		final View root = act.getWindow().getDecorView();
		waitFor(() -> { for (View v : views(root)) if (v instanceof MainPageItem) return true; return false; });
		for (View v : views(root)) if (v instanceof MainPageItem) return (MainPageItem) v;
		return null;
	}

	@Test
	public void theOwnerPinsAndRemovesAVideoAMemberMayOnlyReport() throws Exception {
		Store.User owner = user("owner"), member = user("member");
		final Store.Group g = st.addGroup(owner.uid, "Dogs", "pets");
		st.setRole(g.id, member.uid, 201);
		Store.Video v = st.addVideo(member.uid, "a dog");
		final Store.GroupVideo gv = st.addGroupVideo(g.id, v.id, member.uid);

		signIn(member);
		GroupActivity act = openGroup(g.id);
		videoRow(act).performLongClick();
		assertEquals(View.VISIBLE, dialogView(R.id.report_seqing_btn).getVisibility());
		assertEquals(View.GONE, dialogView(R.id.set_v_top_btn).getVisibility());
		assertEquals(View.GONE, dialogView(R.id.remove_v_btn).getVisibility());
		act.finish();

		signIn(owner);
		act = openGroup(g.id);
		assertEquals("长按作品可置顶或移除哦", ((TextView) act.findViewById(R.id.notice_tv)).getText().toString());
		videoRow(act).performLongClick();
		dialogView(R.id.set_v_top_btn).performClick();
		waitFor(() -> gv.pinned);
		settle();
		videoRow(act).performLongClick();
		assertEquals(View.VISIBLE, dialogView(R.id.cancel_v_top_btn).getVisibility());
		dialogView(R.id.remove_v_btn).performClick();
		org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()
				.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> g.videos.isEmpty());
	}

	@Test
	public void aMemberMayLeaveButTheCreatorOfAGroupWithMembersHandsItOver() throws Exception {
		Store.User owner = user("owner"), member = user("member");
		final Store.Group g = st.addGroup(owner.uid, "Birds", "sky");
		st.setRole(g.id, member.uid, 201);
		signIn(owner);
		GroupActivity act = openGroup(g.id);
		act.findViewById(R.id.button_more).performClick();
		assertEquals(View.VISIBLE, dialogView(R.id.forward_group_btn).getVisibility());
		assertEquals(View.GONE, dialogView(R.id.exit_group_btn).getVisibility());
		act.finish();

		signIn(member);
		act = openGroup(g.id);
		act.findViewById(R.id.button_more).performClick();
		assertEquals(View.GONE, dialogView(R.id.forward_group_btn).getVisibility());
		dialogView(R.id.exit_group_btn).performClick();
		org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()
				.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> g.role(member.uid) == 0);
	}

	@Test
	public void aMemberAddsOneOfHisVideos() throws Exception {
		Store.User owner = user("owner"), member = user("member");
		final Store.Group g = st.addGroup(owner.uid, "Fish", "sea");
		st.setRole(g.id, member.uid, 201);
		Store.Video v = st.addVideo(member.uid, "my fish");
		signIn(member);
		GroupActivity act = openGroup(g.id);
		TextView add = act.findViewById(R.id.g_page_sub_btn);
		assertEquals("添加作品", add.getText().toString());
		add.performClick();
		dialogView(R.id.select_from_vlist_btn).performClick();
		org.robolectric.shadows.ShadowActivity sa = org.robolectric.Shadows.shadowOf(act);
		com.garridor.dto.VideoInfoDto picked = new com.garridor.dto.VideoInfoDto();
		picked.setVideo_id(v.id);
		sa.receiveResult(sa.getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK,
				new Intent().putExtra("vInfo", picked));
		waitFor(() -> g.videos.size() == 1 && g.videos.get(0).videoId == v.id);
	}

	@Test
	public void aClosedGroupKeepsItsVideosFromVisitorsAndTakesApplications() throws Exception {
		Store.User owner = user("owner"), visitor = user("visitor");
		final Store.Group g = st.addGroup(owner.uid, "Secret", "club");
		g.type = "close";
		st.addGroupVideo(g.id, st.addVideo(owner.uid, "hidden").id, owner.uid);
		signIn(visitor);
		GroupActivity act = openGroup(g.id);
		assertEquals("私密圈拒绝围观\n作品仅限圈成员可见", ((TextView) act.findViewById(R.id.notice_tv)).getText().toString());
		assertEquals(View.GONE, act.findViewById(R.id.g_page_sub_btn).getVisibility());
		TextView join = act.findViewById(R.id.head_right_opt_iv);
		assertEquals("加入", join.getText().toString());
		join.performClick();
		Intent next = org.robolectric.Shadows.shadowOf(act).getNextStartedActivityForResult().intent;
		assertEquals(101, next.getIntExtra("viewType", 0));
		assertEquals(g.id, next.getLongExtra("group_id", 0));
	}

	@Test
	public void anInviteToAnotherGroupOverAGroupPageShowsThatGroup() throws Exception {
		Store.User owner = user("owner"), visitor = user("visitor");
		Store.Group a = st.addGroup(owner.uid, "Ants", "bugs"), b = st.addGroup(owner.uid, "Bees", "honey");
		signIn(visitor);
		Intent i = new Intent(RuntimeEnvironment.getApplication(), GroupActivity.class).putExtra("group_id", a.id);
		org.robolectric.android.controller.ActivityController<GroupActivity> c =
				Robolectric.buildActivity(GroupActivity.class, i).setup();
		TextView title = c.get().findViewById(R.id.title_tv);
		waitFor(() -> "Ants".equals(title.getText().toString()));
		c.newIntent(new Intent(i).putExtra("group_id", b.id));
		waitFor(() -> "Bees".equals(title.getText().toString()));
	}
}
