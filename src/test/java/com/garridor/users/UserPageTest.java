package com.garridor.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.garridor.activity.GroupListActivity;
import com.garridor.activity.MainMenuActivity;
import com.garridor.activity.R;
import com.garridor.activity.UserHomePageArc;
import com.garridor.app.XKApplication;
import com.garridor.dto.VideoInfoDto;
import com.garridor.adapter.VideoListAdapter;
import com.garridor.lib.multilist.internal.PLA_AbsListView;
import com.garridor.main.MainPageItem;
import com.garridor.util.PopupHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Set;

import server.Store;

/** Another user's page, opened as the app opens it, with follow, unfollow and blacklist. */
@RunWith(RobolectricTestRunner.class)
public class UserPageTest extends UsersTestSupport {

    UserHomePageArc open(long uid) {
        Intent intent = new Intent(XKApplication.getContext(), UserHomePageArc.class);
        intent.putExtra("userId", String.valueOf(uid));
        return Robolectric.buildActivity(UserHomePageArc.class, intent).setup().get();
    }

    Set<Long> followsOf(long uid) {
        Set<Long> s = store().follows.get(uid);
        return s == null ? Collections.<Long>emptySet() : s;
    }

    Button profileLoaded(UserHomePageArc act, String name) {
        TextView title = (TextView) act.findViewById(R.id.page_user_home_t_uName_tv);
        waitFor("the profile", () -> name.equals(title.getText().toString()));
        return (Button) act.findViewById(R.id.btn_follow_icon);
    }

    @Test
    public void pageShowsProfileFollowsUnfollowsAndBlacklists() {
        Store.User me = loginAs("13900000001", "me");
        Store.User alice = store().addUser("13900000002", "pw", "Alice");
        store().follow(store().addUser("13900000003", "pw", "fan").uid, alice.uid);
        UserHomePageArc act = open(alice.uid);
        Button follow = profileLoaded(act, "Alice");
        assertEquals("粉丝 1", ((TextView) act.findViewById(R.id.btn_fans)).getText().toString());

        follow.performClick();
        waitFor("followed", () -> "已关注".equals(follow.getText().toString()));
        assertTrue(followsOf(me.uid).contains(alice.uid));
        follow.performClick();
        waitFor("unfollowed", () -> "关注".equals(follow.getText().toString()));
        assertFalse(followsOf(me.uid).contains(alice.uid));

        act.findViewById(R.id.button_more).performClick();
        PopupHelper.dialog.findViewById(R.id.add_black_ulist_btn).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("blacklisted", () -> store().isBlocked(me.uid, alice.uid));
        waitFor("the toast", () -> "已拉黑".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aDoubleTappedFollowCountsOnceAndOneUnfollowUndoesIt() {
        Store.User me = loginAs("13900000011", "me2");
        Store.User bob = store().addUser("13900000012", "pw", "Bob");
        UserHomePageArc act = open(bob.uid);
        Button follow = profileLoaded(act, "Bob");
        follow.performClick();
        follow.performClick();
        waitFor("followed", () -> "已关注".equals(follow.getText().toString()));
        settle();
        assertEquals("已关注", follow.getText().toString());
        assertEquals(Collections.singleton(bob.uid), followsOf(me.uid));

        follow.performClick();
        waitFor("unfollowed", () -> "关注".equals(follow.getText().toString()));
        assertTrue(followsOf(me.uid).isEmpty());
    }

    @Test
    public void aFollowIsRefusedByAUserWhoBlacklistedYou() {
        Store.User me = loginAs("13900000021", "me3");
        Store.User carol = store().addUser("13900000022", "pw", "Carol");
        store().block(carol.uid, me.uid);
        UserHomePageArc act = open(carol.uid);
        Button follow = profileLoaded(act, "Carol");
        follow.performClick();
        waitFor("the refusal", () -> "对方拒绝你的关注".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("关注", follow.getText().toString());
        assertFalse(followsOf(me.uid).contains(carol.uid));
    }

    @Test
    public void theOwnPagesButtonOpensTheMainMenuWithoutFollowingOneself() {
        Store.User me = loginAs("13900000061", "me7");
        UserHomePageArc act = open(me.uid);
        Button center = profileLoaded(act, "me7");
        assertEquals("个人中心", center.getText().toString());
        int toasts = ShadowToast.shownToastCount();

        center.performClick();
        assertEquals(MainMenuActivity.class.getName(),
                shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        settle();
        // No follow of oneself is asked, so no refusal of the server comes back as a toast.
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void aGroupPickedOnTheUsersPageSendsHimTheInvite() {
        Store.User me = loginAs("13900000051", "me6");
        Store.User dave = store().addUser("13900000052", "pw", "Dave");
        Store.Group g = store().addGroup(me.uid, "My group", "t");
        // The main screen's polling stores my groups, which the picker lists.
        ActivityController<MainMenuActivity> host = Robolectric.buildActivity(MainMenuActivity.class).setup();
        waitFor("my groups", () -> work.getLocalDataStore().queryGroups(false, 203, 202, 201).size() > 0);
        host.pause().stop().destroy();

        UserHomePageArc act = open(dave.uid);
        Button follow = profileLoaded(act, "Dave");
        follow.performClick();
        waitFor("followed", () -> "已关注".equals(follow.getText().toString()));
        act.findViewById(R.id.button_more).performClick();
        PopupHelper.dialog.findViewById(R.id.invite_join_group_btn).performClick();
        Intent picker = shadowOf(act).getNextStartedActivityForResult().intent;
        GroupListActivity pick = Robolectric.buildActivity(GroupListActivity.class, picker).setup().get();
        ListView list = pick.findViewById(R.id.listview_lv);
        waitFor("the group", () -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定邀请Dave加入圈子My group吗？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("picked", pick::isFinishing);

        shadowOf(act).receiveResult(picker, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        waitFor("the invite", () -> store().letters.stream().anyMatch(l -> l.toUid == dave.uid && l.type == 203 && l.aboutId == g.id));
    }

    @Test
    public void pickModeReturnsTheLongPressedWork() {
        Store.User me = loginAs("13900000031", "me4");
        Store.Video clip = store().addVideo(me.uid, "clip");
        Intent intent = new Intent(XKApplication.getContext(), UserHomePageArc.class);
        intent.putExtra("userId", String.valueOf(me.uid));
        intent.putExtra("viewType", UserHomePageArc.vt_select_video);
        UserHomePageArc act = Robolectric.buildActivity(UserHomePageArc.class, intent).setup().get();
        ViewGroup list = (ViewGroup) act.findViewById(R.id.mc_listview);
        MainPageItem[] row = new MainPageItem[1];
        waitFor("the work", () -> (row[0] = firstRow(list)) != null);

        row[0].performLongClick();
        Button add = (Button) PopupHelper.dialog.findViewById(R.id.action_btn);
        assertEquals("添加到圈空间", add.getText().toString());
        add.performClick();
        assertTrue(act.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        VideoInfoDto picked = (VideoInfoDto) shadowOf(act).getResultIntent().getSerializableExtra("vInfo");
        assertEquals(clip.id, picked.getVideo_id());
    }

    static MainPageItem firstRow(ViewGroup list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof MainPageItem) {
                return (MainPageItem) list.getChildAt(i);
            }
        }
        return null;
    }

    /** The profile, the counts bar and the works/liked tabs stand above the works. */
    static final int HEADERS = 3;

    @Test
    public void worksArePagedAfterTheLastOneShownUntilTheEnd() {
        Store.User me = loginAs("13900000041", "me5");
        for (int i = 0; i < 15; i++) {
            store().addVideo(me.uid, "work" + i);
        }
        UserHomePageArc act = open(me.uid);
        PLA_AbsListView list = (PLA_AbsListView) act.findViewById(R.id.mc_listview);
        VideoListAdapter works = (VideoListAdapter) list.getAdapter();
        waitFor("the first page", () -> works.getCount() >= 10);
        list.setSelection(HEADERS + works.getCount() - 1);
        waitFor("the second page", () -> works.getCount() == 15);
        list.setSelection(HEADERS + 14);
        settle();

        // Past the end no page is asked for any more, even when the server has older works by now.
        for (int i = 0; i < 5; i++) {
            store().addVideo(me.uid, "old" + i).createTime = 1;
        }
        list.setSelection(HEADERS + 14);
        settle();
        assertEquals(15, works.getCount());
    }
}
