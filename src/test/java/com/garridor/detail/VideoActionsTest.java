package com.garridor.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garridor.activity.GroupListActivity;
import com.garridor.activity.R;
import com.garridor.activity.UserListActivity;
import com.garridor.activity.VideoDetailArc;
import com.garridor.activity.wxapi.WXEntryActivity;
import com.garridor.dto.BaseUserInfoDto;
import com.garridor.dto.GroupInfoDto;
import com.garridor.dto.VideoCommentDto;
import com.garridor.util.PopupHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;

import server.Store;

/** What a viewer and the author do on a video's detail screen. */
public class VideoActionsTest extends DetailTestBase {

    private VideoDetailArc openDetail(Store.Video v) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), VideoDetailArc.class);
        i.putExtra("vid", v.id);
        VideoDetailArc act = open(VideoDetailArc.class, i);
        waitFor(() -> ((TextView) act.findViewById(R.id.title)).getText().length() > 0);
        return act;
    }

    /** A finger tap: a view that is not clickable ignores it. */
    private static void tap(View v) {
        if (v.isClickable()) {
            v.performClick();
        }
    }

    private static View menu(int id) {
        return PopupHelper.dialog.findViewById(id);
    }

    private static void confirm() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The comment row of the given floor as the list shows it. */
    private static View row(ListView list, int floor) {
        for (int i = 0; i < list.getChildCount(); i++) {
            Object o = list.getItemAtPosition(list.getFirstVisiblePosition() + i);
            if (o instanceof VideoCommentDto && ((VideoCommentDto) o).getFloor() == floor) {
                return list.getChildAt(i).findViewById(R.id.video_comment_area_ll);
            }
        }
        return null;
    }

    @Test
    public void onlyOnesOwnCommentCanBeDeleted() throws Exception {
        Store.User owner = store.addUser("13800000001", "abc123", "Owner");
        Store.User me = loggedIn("13800000002", "Me");
        Store.Video v = store.addVideo(owner.uid, "hello");
        store.addComment(v.id, owner.uid, "theirs");
        store.addComment(v.id, me.uid, "mine");
        VideoDetailArc act = openDetail(v);
        ListView list = act.findViewById(R.id.video_detail_listv);
        waitFor(() -> list.getCount() == 3);
        list.setSelection(1); // the comments under the head
        waitFor(() -> row(list, 1) != null && row(list, 2) != null);

        assertTrue(row(list, 1).performLongClick());
        assertEquals(View.GONE, menu(R.id.button_delete).getVisibility());
        assertEquals(View.VISIBLE, menu(R.id.button_seqing).getVisibility());
        PopupHelper.dismissDialog();

        assertTrue(row(list, 2).performLongClick());
        assertEquals(View.VISIBLE, menu(R.id.button_delete).getVisibility());
        click(menu(R.id.button_delete));
        confirm();
        waitFor(() -> v.comments.size() == 1 && list.getCount() == 2);
        assertEquals("theirs", v.comments.get(0).content);
    }

    @Test
    public void theEggIsToggledOncePerTapAndOpensTheLikers() throws Exception {
        Store.User owner = store.addUser("13800000001", "abc123", "Owner");
        Store.User me = loggedIn("13800000002", "Me");
        Store.Video v = store.addVideo(owner.uid, "hello");
        VideoDetailArc act = openDetail(v);
        View egg = act.findViewById(R.id.video_add_egg_btn);
        tap(egg);
        assertFalse(egg.isClickable()); // a second tap at once is ignored
        tap(egg);
        TextView eggs = act.findViewById(R.id.video_kick_eggs_cnt);
        waitFor(() -> eggs.getText().toString().equals("砸蛋 1"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(v.likers.contains(me.uid));
        assertTrue(egg.isClickable());
        click(eggs);
        Intent likers = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserListActivity.class.getName(), likers.getComponent().getClassName());
        assertEquals(1001, likers.getIntExtra("viewType", 0));
        assertEquals(v.id, likers.getLongExtra("videoId", 0));

        tap(egg); // a later tap takes the egg back
        waitFor(() -> v.likers.isEmpty());
    }

    @Test
    public void aSecondTapOnTheFollowButtonUnfollowsTheAuthor() throws Exception {
        Store.User owner = store.addUser("13800000001", "abc123", "Owner");
        Store.User me = loggedIn("13800000002", "Me");
        VideoDetailArc act = openDetail(store.addVideo(owner.uid, "hello"));
        View button = act.findViewById(R.id.button_follow);
        TextView follow = act.findViewById(R.id.text_follow);
        assertEquals("关注", follow.getText().toString());
        tap(button);
        waitFor(() -> follow.getText().toString().equals("已关注") && button.isClickable());
        assertTrue(store.follows.get(me.uid).contains(owner.uid));

        tap(button); // "已关注" takes the follow back
        waitFor(() -> !store.follows.get(me.uid).contains(owner.uid));
        waitFor(() -> follow.getText().toString().equals("关注"));
    }

    @Test
    public void aViewerReportsAndTheAuthorDeletes() throws Exception {
        Store.User owner = store.addUser("13800000001", "abc123", "Owner");
        Store.Video v = store.addVideo(owner.uid, "hello");
        loggedIn("13800000002", "Me");
        VideoDetailArc act = openDetail(v);
        click(act.findViewById(R.id.button_person));
        assertEquals(null, menu(R.id.button_delete));
        click(menu(R.id.button_seqing));
        waitFor(() -> store.reports.size() == 1);
        assertTrue(store.reports.get(0).toJSONString(), store.reports.get(0).toJSONString().contains(String.valueOf(v.id)));

        Store.Video mine = store.addVideo(owner.uid, "mine");
        logIn(owner);
        VideoDetailArc own = openDetail(mine);
        click(own.findViewById(R.id.button_person));
        click(menu(R.id.button_delete));
        confirm();
        waitFor(() -> mine.deleted);
        waitFor(() -> own.isFinishing());
        assertFalse(v.deleted);
    }

    @Test
    public void aDeleteThatCannotReachTheServerIsToldAndLeavesTheVideoOpen() throws Exception {
        Store.User owner = loggedIn("13800000001", "Owner");
        VideoDetailArc own = openDetail(store.addVideo(owner.uid, "mine"));
        server.stop();
        click(own.findViewById(R.id.button_person));
        click(menu(R.id.button_delete));
        confirm();
        waitFor(() -> ShadowToast.showedToast("网络繁忙请稍后重试~"));
        assertFalse(own.isFinishing());
    }

    @Test
    public void theVideoIsForwardedToAGroupAndShared() throws Exception {
        Store.User owner = store.addUser("13800000001", "abc123", "Owner");
        Store.User me = loggedIn("13800000002", "Me");
        Store.Video v = store.addVideo(owner.uid, "hello");
        Store.Group g = store.addGroup(me.uid, "Friends", "fun");
        VideoDetailArc act = openDetail(v);

        click(act.findViewById(R.id.detail_video_share_btn));
        click(menu(R.id.xk_group_share_btn));
        Intent pick = shadowOf(act).getNextStartedActivity();
        assertEquals(GroupListActivity.class.getName(), pick.getComponent().getClassName());
        GroupInfoDto picked = new GroupInfoDto();
        picked.setGroup_id(g.id);
        HashMap<String, GroupInfoDto> map = new HashMap<String, GroupInfoDto>();
        map.put(String.valueOf(g.id), picked);
        shadowOf(act).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("dataMap", map));
        waitFor(() -> g.videos.size() == 1);
        assertEquals(v.id, g.videos.get(0).videoId);

        click(act.findViewById(R.id.detail_video_share_btn));
        click(menu(R.id.qq_share_btn));
        waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));

        click(act.findViewById(R.id.detail_video_share_btn));
        click(menu(R.id.weixin_share_btn)); // WeChat answers through the app's wxapi.WXEntryActivity
        Intent wx = shadowOf(act).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), wx.getComponent().getClassName());
        ShadowToast.reset();
        Robolectric.buildActivity(WXEntryActivity.class, wx).setup();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        click(act.findViewById(R.id.detail_video_share_btn));
        click(menu(R.id.xk_friend_share_btn)); // to a chat: the picker of recent chats
        Intent chats = shadowOf(act).getNextStartedActivity();
        assertEquals(104, chats.getIntExtra("viewType", 0));
        BaseUserInfoDto to = new BaseUserInfoDto();
        to.setUid(owner.uid);
        to.setName(owner.name);
        shadowOf(act).receiveResult(chats, Activity.RESULT_OK, new Intent().putExtra("uInfo", to));
        waitFor(() -> store.letters.size() == 1);
        assertEquals(v.id, store.letters.get(0).aboutId);
        assertEquals(owner.uid, store.letters.get(0).toUid);
    }
}
