package com.garridor.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garridor.activity.MainMenuActivity;
import com.garridor.activity.R;
import com.garridor.dto.GroupInfoDto;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.Store;

/** The groups tab (discover, joined and followed lists; follow a discovered group). */
@Config(qualifiers = "w360dp-h1200dp")
public class GroupFragmentTest extends GroupTestBase {

	/** The group names of each list on the tab, keyed by what the list holds. */
	static List<List<String>> lists(View root) {
		List<List<String>> out = new ArrayList<List<String>>();
		for (View v : views(root)) {
			if (!(v instanceof ListView) || ((ListView) v).getAdapter() == null) continue;
			List<String> names = new ArrayList<String>();
			ListView l = (ListView) v;
			for (int i = 0; i < l.getAdapter().getCount(); i++) {
				Object o = l.getAdapter().getItem(i);
				if (o instanceof GroupInfoDto) names.add(((GroupInfoDto) o).getGroup_name());
			}
			out.add(names);
		}
		return out;
	}

	@Test
	public void theTabListsDiscoveredJoinedAndFollowedGroupsAndFollowsOne() throws Exception {
		Store.User owner = user("owner"), me = user("me");
		Store.Group joined = st.addGroup(owner.uid, "Tab joined", "t");
		Store.Group followed = st.addGroup(owner.uid, "Tab followed", "t");
		final Store.Group other = st.addGroup(owner.uid, "Tab other", "t");
		st.setRole(joined.id, me.uid, 201);
		st.setRole(followed.id, me.uid, 101);
		signIn(me);
		org.robolectric.android.controller.ActivityController<MainMenuActivity> host = Robolectric.buildActivity(MainMenuActivity.class).setup();
		MainMenuActivity main = host.get();
		main.findViewById(R.id.p_group_btn).performClick();
		final View root = main.getWindow().getDecorView();
		waitFor(() -> lists(root).contains(java.util.Arrays.asList("Tab joined"))
				&& lists(root).contains(java.util.Arrays.asList("Tab followed")));
		List<String> discover = null;
		for (List<String> l : lists(root)) if (l.size() == 3) discover = l;
		assertTrue(discover.containsAll(java.util.Arrays.asList("Tab joined", "Tab followed", "Tab other")));

		View otherRow = null;
		for (View v : views(root)) {
			if (v.getId() == R.id.g_name_tv && "Tab other".contentEquals(((TextView) v).getText())) otherRow = (View) v.getParent().getParent().getParent();
		}
		TextView follow = otherRow.findViewById(R.id.follow_btn);
		assertEquals("围观", follow.getText().toString());
		follow.performClick();
		waitFor(() -> other.role(me.uid) == 101);
		host.pause().stop().destroy(); // its polling timers stop with it
	}

	/** The rows of the group on the tab's lists. */
	static List<View> rows(View root, String group) {
		List<View> out = new ArrayList<View>();
		for (View v : views(root)) {
			if (v.getId() == R.id.g_name_tv && group.contentEquals(((TextView) v).getText())) out.add((View) v.getParent().getParent().getParent());
		}
		return out;
	}

	/** The "new" badges of a row's video tiles. */
	static List<Integer> badges(View row) {
		ViewGroup tiles = row.findViewById(R.id.g_v_list_ll);
		List<Integer> out = new ArrayList<Integer>();
		for (int i = 0; i < tiles.getChildCount(); i++) out.add(tiles.getChildAt(i).findViewById(1).getVisibility());
		return out;
	}

	@Test
	public void aVideoPutInTheGroupSinceTheLastVisitIsBadgedUntilTheGroupIsOpened() throws Exception {
		Store.User owner = user("owner"), me = user("me");
		Store.Group g = st.addGroup(owner.uid, "Badge group", "t");
		st.setRole(g.id, me.uid, 201);
		st.addGroupVideo(g.id, st.addVideo(owner.uid, "new").id, owner.uid);
		signIn(me);
		org.robolectric.android.controller.ActivityController<MainMenuActivity> host = Robolectric.buildActivity(MainMenuActivity.class).setup();
		host.get().findViewById(R.id.p_group_btn).performClick();
		final View root = host.get().getWindow().getDecorView();
		final List<View> joined = new ArrayList<View>(); // the joined list's row; the discover list shows no badges
		waitFor(() -> {
			for (View row : rows(root, "Badge group")) if (badges(row).equals(Arrays.asList(View.VISIBLE, View.INVISIBLE, View.INVISIBLE))) joined.add(row);
			return !joined.isEmpty();
		});
		joined.get(0).performClick();
		settle();
		assertEquals(Arrays.asList(View.GONE, View.INVISIBLE, View.INVISIBLE), badges(joined.get(0)));
		host.pause().stop().destroy();
	}
}
