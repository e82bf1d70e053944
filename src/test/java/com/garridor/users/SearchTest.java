package com.garridor.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garridor.activity.R;
import com.garridor.activity.SearchActivity;
import com.garridor.activity.SearchGroupActivity;
import com.garridor.adapter.UserListAdapter;
import com.garridor.dto.GroupInfoDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** The search screen, friends tab and groups tab, as the home and group tabs open it. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends UsersTestSupport {

    static String rowName(ListView list, int i) {
        return ((UserListAdapter) list.getAdapter()).dataList.get(i).getName();
    }

    @Test
    public void friendsTabRecommendsUsersAndFindsOneById() {
        loginAs("13600000001", "me");
        Store.User frank = store().addUser("13600000002", "pw", "Frank");
        store().addUser("13600000003", "pw", "Grace");
        SearchActivity act = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ListView list = (ListView) act.findViewById(R.id.userlist_lv);
        waitFor("the recommended users", () -> list.getAdapter().getCount() >= 2);

        ((EditText) act.findViewById(R.id.search_et)).setText(String.valueOf(frank.xkId));
        pass(1000);
        waitFor("the search result", () -> list.getAdapter().getCount() == 1 && "Frank".equals(rowName(list, 0)));
        assertEquals("搜索结果", ((TextView) act.findViewById(R.id.tv_label_one)).getText().toString());
    }

    @Test
    public void anIdThatDoesNotExistFindsNoUser() {
        loginAs("13600000011", "me2");
        store().addUser("13600000012", "pw", "Heidi");
        SearchActivity act = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ListView list = (ListView) act.findViewById(R.id.userlist_lv);
        waitFor("the recommended users", () -> list.getAdapter().getCount() >= 1);

        ((EditText) act.findViewById(R.id.search_et)).setText("99999999");
        pass(1000);
        waitFor("the empty result", () -> "似乎没有搜到结果，再搜一下试试~".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void groupsTabShowsHotTagsAndFindsAGroupById() {
        Store.User me = loginAs("13600000021", "me3");
        Store.Group g = store().addGroup(me.uid, "Skaters", "滑板");
        SearchActivity act = Robolectric.buildActivity(SearchActivity.class).setup().get();
        act.findViewById(R.id.btn_find_group).performClick();
        pass(100);
        ViewGroup tags = (ViewGroup) act.findViewById(R.id.container_tags);
        waitFor("the hot tags", () -> tags.getChildCount() >= 2);

        ((EditText) act.findViewById(R.id.search_et)).setText(String.valueOf(g.xkGid));
        pass(1000);
        ListView list = (ListView) act.findViewById(R.id.list_lv);
        waitFor("the group", () -> list.getAdapter().getCount() == 1);
        assertEquals("Skaters", ((GroupInfoDto) list.getAdapter().getItem(0)).getGroup_name());

        ((EditText) act.findViewById(R.id.search_et)).setText("88888888");
        pass(1000);
        waitFor("no result", () -> act.findViewById(R.id.no_result_ll).getVisibility() == View.VISIBLE);
        assertTrue(list.getAdapter().getCount() == 0);
    }

    @Test
    public void groupSearchScreenListsHotGroupsAndFindsOneById() {
        Store.User me = loginAs("13600000031", "me4");
        store().addGroup(me.uid, "Climbers", "攀岩");
        Store.Group g = store().addGroup(me.uid, "Divers", "潜水");
        SearchGroupActivity act = Robolectric.buildActivity(SearchGroupActivity.class).setup().get();
        ListView list = (ListView) act.findViewById(R.id.list_lv);
        waitFor("the hot groups", () -> list.getAdapter().getCount() == 2);

        ((EditText) act.findViewById(R.id.search_et)).setText(String.valueOf(g.xkGid));
        pass(1000);
        waitFor("the group", () -> list.getAdapter().getCount() == 1);
        assertEquals("Divers", ((GroupInfoDto) list.getAdapter().getItem(0)).getGroup_name());
    }
}
