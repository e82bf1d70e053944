package com.garridor.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garridor.activity.AtUserListActivity;
import com.garridor.activity.R;
import com.garridor.activity.VideoDetailArc;
import com.garridor.app.XKApplication;
import com.garridor.dto.BaseUserInfoDto;
import com.garridor.util.PopupHelper;
import com.garridor.view.sortview.SortModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import server.Store;

/** The @ picker lists the users one follows, A to Z, and hands back the ones picked. */
public class AtUserPickerTest extends DetailTestBase {

    private VideoDetailArc openDetail(Store.Video v) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), VideoDetailArc.class);
        i.putExtra("vid", v.id);
        VideoDetailArc act = open(VideoDetailArc.class, i);
        waitFor(() -> ((TextView) act.findViewById(R.id.title)).getText().length() > 0);
        return act;
    }

    /** Follows the author from his video's detail screen. */
    private VideoDetailArc follow(Store.User author, int friends) throws Exception {
        VideoDetailArc act = openDetail(store.addVideo(author.uid, "by " + author.name));
        click(act.findViewById(R.id.button_follow));
        waitFor(() -> XKApplication.getApp().getProcessWork().getLocalDataStore().queryFriendList(false).size() == friends);
        return act;
    }

    private static List<String> names(ListView list) {
        List<String> rs = new ArrayList<String>();
        for (int i = 0; i < list.getCount(); i++) rs.add(((SortModel) list.getItemAtPosition(i)).getName());
        return rs;
    }

    @Test
    public void theFollowedUsersArePickedAToZ() throws Exception {
        loggedIn("13800000002", "Me");
        Store.User bob = store.addUser("13800000003", "abc123", "Bob");
        Store.User zhang = store.addUser("13800000004", "abc123", "张三");
        Store.User alice = store.addUser("13800000005", "abc123", "Alice");
        follow(bob, 1);
        follow(zhang, 2);
        VideoDetailArc detail = follow(alice, 3);

        click(detail.findViewById(R.id.at_iv));
        Intent at = shadowOf(detail).getNextStartedActivity();
        AtUserListActivity picker = open(AtUserListActivity.class, new Intent(at));
        ListView list = picker.findViewById(R.id.country_lvcountry);
        waitFor(() -> list.getCount() == 3);
        assertEquals(List.of("Alice", "Bob", "张三"), names(list));

        EditText filter = picker.findViewById(R.id.filter_edit);
        filter.setText("zh");
        assertEquals(List.of("张三"), names(list));
        filter.setText("");
        waitFor(() -> list.getChildCount() == 3);
        click(list.getChildAt(0).findViewById(R.id.at_user_adapter_rl));
        click(list.getChildAt(2).findViewById(R.id.at_user_adapter_rl));
        click(picker.findViewById(R.id.conform_btn));

        ShadowActivity sp = shadowOf(picker);
        assertTrue(picker.isFinishing());
        assertEquals(1, sp.getResultCode());
        HashMap<?, ?> picked = (HashMap<?, ?>) sp.getResultIntent().getSerializableExtra("uidMap");
        assertEquals(2, picked.size());
        assertEquals("Alice", picked.get(String.valueOf(alice.uid)));
        assertEquals("张三", picked.get(String.valueOf(zhang.uid)));

        shadowOf(detail).receiveResult(at, 1, sp.getResultIntent());
        String text = ((EditText) detail.findViewById(R.id.page_v_detail_comm_et)).getText().toString();
        assertTrue(text, text.contains("@Alice") && text.contains("@张三"));
    }

    @Test
    public void theFollowsHeldAtTheServerAreFetchedAndListed() throws Exception {
        Store.User me = loggedIn("13800000002", "Me");
        store.follow(me.uid, store.addUser("13800000003", "abc123", "Bob").uid);
        store.follow(me.uid, store.addUser("13800000005", "abc123", "Alice").uid);

        Intent at = new Intent(RuntimeEnvironment.getApplication(), AtUserListActivity.class);
        AtUserListActivity picker = open(AtUserListActivity.class, at.putExtra("viewType", AtUserListActivity.Vt_AtUserList));
        ListView list = picker.findViewById(R.id.country_lvcountry);
        waitFor(() -> list.getCount() == 2);
        assertEquals(List.of("Alice", "Bob"), names(list));
    }

    @Test
    public void aFriendIsPickedForANewChatAfterAConfirmation() throws Exception {
        loggedIn("13800000002", "Me");
        Store.User bob = store.addUser("13800000003", "abc123", "Bob");
        VideoDetailArc detail = follow(bob, 1);

        click(detail.findViewById(R.id.detail_video_share_btn));
        click(PopupHelper.dialog.findViewById(R.id.xk_friend_share_btn));
        Intent chats = shadowOf(detail).getNextStartedActivity();
        AtUserListActivity recent = open(AtUserListActivity.class, new Intent(chats)); // a copy, as the system hands it
        click(recent.findViewById(R.id.create_chat_rl));
        Intent create = shadowOf(recent).getNextStartedActivity();
        assertEquals(105, create.getIntExtra("viewType", 0));
        AtUserListActivity pick = open(AtUserListActivity.class, new Intent(create));
        ListView list = pick.findViewById(R.id.country_lvcountry);
        waitFor(() -> list.getChildCount() == 1);
        click(list.getChildAt(0).findViewById(R.id.at_user_adapter_rl));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定分享给Bob吗？", shadowOf(ask).getMessage().toString());
        click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> pick.isFinishing());

        shadowOf(recent).receiveResult(create, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertTrue(recent.isFinishing()); // the pick goes on to the detail screen, which sends it (VideoActionsTest)
        assertEquals(Activity.RESULT_OK, shadowOf(recent).getResultCode());
        BaseUserInfoDto to = (BaseUserInfoDto) shadowOf(recent).getResultIntent().getSerializableExtra("uInfo");
        assertEquals(bob.uid, to.getUid());
    }

    @Test
    public void aFriendWhoseNameHasADollarSignIsAskedAboutByName() throws Exception {
        loggedIn("13800000002", "Me");
        VideoDetailArc detail = follow(store.addUser("13800000003", "abc123", "小$明"), 1);

        click(detail.findViewById(R.id.detail_video_share_btn));
        click(PopupHelper.dialog.findViewById(R.id.xk_friend_share_btn));
        AtUserListActivity recent = open(AtUserListActivity.class, new Intent(shadowOf(detail).getNextStartedActivity()));
        click(recent.findViewById(R.id.create_chat_rl));
        AtUserListActivity pick = open(AtUserListActivity.class, new Intent(shadowOf(recent).getNextStartedActivity()));
        ListView list = pick.findViewById(R.id.country_lvcountry);
        waitFor(() -> list.getChildCount() == 1);
        click(list.getChildAt(0).findViewById(R.id.at_user_adapter_rl));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定分享给小$明吗？", shadowOf(ask).getMessage().toString());
    }
}
