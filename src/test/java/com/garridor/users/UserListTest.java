package com.garridor.users;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garridor.activity.R;
import com.garridor.activity.UserListActivity;
import com.garridor.app.XKApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Store;

/** The user lists, as the user page and the settings open them. */
@RunWith(RobolectricTestRunner.class)
public class UserListTest extends UsersTestSupport {

    static ListView open(Intent intent) {
        UserListActivity act = Robolectric.buildActivity(UserListActivity.class, intent).setup().get();
        return (ListView) act.findViewById(R.id.listview_lv);
    }

    static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** Shows the last row, which is what asks the adapter's paging callback for more. */
    static void showLastRow(ListView list) {
        list.setSelection(rows(list) - 1);
    }

    @Test
    public void blacklistListsTheBlockedUsersAndRemovesOne() {
        Store.User me = loginAs("13700000001", "me");
        Store.User dan = store().addUser("13700000002", "pw", "Dan");
        store().block(me.uid, dan.uid);
        Intent intent = new Intent(XKApplication.getContext(), UserListActivity.class);
        intent.putExtra("viewType", UserListActivity.BLACK_LIST);
        ListView list = open(intent);
        waitFor("the blacklist", () -> rows(list) == 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        TextView name = (TextView) list.getChildAt(0).findViewById(R.id.user_name_tv);
        assertEquals("Dan", name.getText().toString());

        list.getChildAt(0).findViewById(R.id.remove_black_user_rl).performClick();
        waitFor("the removal", () -> !store().isBlocked(me.uid, dan.uid));
        View add = list.getChildAt(0).findViewById(R.id.add_black_user_rl);
        waitFor("the row offering to block again", () -> add.getVisibility() == View.VISIBLE);
    }

    @Test
    public void fansPagingStopsAfterTheLastPage() {
        loginAs("13700000011", "me2");
        Store.User eve = store().addUser("13700000012", "pw", "Eve");
        for (int i = 0; i < 25; i++) {
            store().follow(store().addUser("137000001" + (10 + i), "pw", "fan" + i).uid, eve.uid);
        }
        Intent intent = new Intent(XKApplication.getContext(), UserListActivity.class);
        intent.putExtra("viewType", UserListActivity.FUNS_LIST);
        intent.putExtra("userId", eve.uid);
        ListView list = open(intent);
        waitFor("the first page", () -> rows(list) == 20);

        showLastRow(list);
        waitFor("the second page", () -> rows(list) == 25);
        showLastRow(list);
        settle();

        // Past the end no page is asked for any more, even when the server has more by now.
        for (int i = 0; i < 20; i++) {
            store().follow(store().addUser("137000002" + (10 + i), "pw", "late" + i).uid, eve.uid);
        }
        showLastRow(list);
        settle();
        assertEquals(25, rows(list));
    }
}
