package com.garridor.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.garridor.activity.GroupListActivity;
import com.garridor.activity.R;
import com.garridor.dto.GroupInfoDto;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.Store;

/** The group lists (a user's joined and followed groups, groups by tag). */
public class GroupListActivityTest extends GroupTestBase {

	static List<String> names(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object o = list.getAdapter().getItem(i);
			if (o instanceof GroupInfoDto) out.add(((GroupInfoDto) o).getGroup_name());
		}
		return out;
	}

	GroupListActivity open(int viewType, long userId, String tag) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), GroupListActivity.class)
				.putExtra("viewType", viewType).putExtra("userId", userId).putExtra("tag", tag);
		return Robolectric.buildActivity(GroupListActivity.class, i).setup().get();
	}

	@Test
	public void aUsersJoinedAndFollowedGroupsAndTheGroupsOfATag() throws Exception {
		Store.User owner = user("owner"), fan = user("fan");
		Store.Group joined = st.addGroup(owner.uid, "Joined " + owner.uid, "bikes");
		Store.Group followed = st.addGroup(owner.uid, "Followed " + owner.uid, "bikes,roads");
		st.addGroup(owner.uid, "Other " + owner.uid, "cars");
		st.setRole(joined.id, fan.uid, 201);
		st.setRole(followed.id, fan.uid, 101);
		signIn(fan);

		final ListView mine = open(GroupListActivity.v_t_joined_group_list, fan.uid, null).findViewById(R.id.listview_lv);
		waitFor(() -> names(mine).size() > 0);
		assertEquals("[Joined " + owner.uid + "]", names(mine).toString());

		GroupListActivity act = open(GroupListActivity.v_t_followed_group_list, fan.uid, null);
		assertEquals("我围观的圈子", ((TextView) act.findViewById(R.id.head_title)).getText().toString());
		final ListView follows = act.findViewById(R.id.listview_lv);
		waitFor(() -> names(follows).size() > 0);
		assertEquals("[Followed " + owner.uid + "]", names(follows).toString());

		final ListView byTag = open(GroupListActivity.v_t_group_list_by_tag, 0, "bikes").findViewById(R.id.listview_lv);
		waitFor(() -> names(byTag).size() > 0);
		assertEquals(2, names(byTag).size());
		assertTrue(names(byTag).contains("Joined " + owner.uid));
	}

	@Test
	public void thePollingKeepsTheJoinedGroupsAndThePickerReturnsOne() throws Exception {
		Store.User owner = user("owner"), me = user("me");
		final Store.Group g = st.addGroup(owner.uid, "Pick me " + owner.uid, "x");
		st.setRole(g.id, me.uid, 201);
		signIn(me);
		// The main screen starts the group polling when it resumes; the poll stores the joined groups.
		org.robolectric.android.controller.ActivityController<?> host = Robolectric.buildActivity(com.garridor.activity.MainMenuActivity.class).setup();
		final com.garridor.db.LocalDataStore db = com.garridor.app.XKApplication.getApp().getProcessWork().getLocalDataStore();
		waitFor(() -> db.queryGroups(false, 203, 202, 201).size() > 0);
		host.pause().stop().destroy(); // its polling timers stop with it

		Intent i = new Intent(RuntimeEnvironment.getApplication(), GroupListActivity.class)
				.putExtra("viewType", GroupListActivity.v_t_video_group_select).putExtra("alterMsg", "noAlter");
		final GroupListActivity pick = Robolectric.buildActivity(GroupListActivity.class, i).setup().get();
		final ListView list = pick.findViewById(R.id.listview_lv);
		waitFor(() -> names(list).contains("Pick me " + owner.uid));
		settle();
		for (android.view.View v : views(list)) {
			if (v.getId() == R.id.g_name_tv) ((android.view.View) v.getParent().getParent().getParent()).performClick();
		}
		waitFor(pick::isFinishing);
		assertEquals(android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(pick).getResultCode());
		java.util.Map<?, ?> picked = (java.util.Map<?, ?>) org.robolectric.Shadows.shadowOf(pick).getResultIntent().getSerializableExtra("dataMap");
		assertEquals("[" + g.id + "]", picked.keySet().toString());
	}
}
