package com.garridor.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garridor.activity.AtUserListActivity;
import com.garridor.activity.R;
import com.garridor.activity.VideoDetailArc;
import com.garridor.dto.VideoCommentDto;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import server.Store;

/** The video detail screen, its comments and the actions on the video. */
public class VideoDetailTest extends DetailTestBase {

    private VideoDetailArc openDetail(Store.Video v) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), VideoDetailArc.class);
        i.putExtra("vid", v.id);
        VideoDetailArc act = open(VideoDetailArc.class, i);
        waitFor(() -> ((TextView) act.findViewById(R.id.title)).getText().length() > 0);
        return act;
    }

    private static ListView list(VideoDetailArc act) {
        return act.findViewById(R.id.video_detail_listv);
    }

    @Test
    public void commentsArePagedByFloor() throws Exception {
        Store.User owner = store.addUser("13800000001", "abc123", "Owner");
        loggedIn("13800000002", "Me");
        Store.Video v = store.addVideo(owner.uid, "hello");
        for (int i = 1; i <= 25; i++) store.addComment(v.id, owner.uid, "c" + i);
        VideoDetailArc act = openDetail(v);
        assertEquals("Owner", ((TextView) act.findViewById(R.id.title)).getText().toString());
        ListView list = list(act);
        waitFor(() -> list.getCount() == 21); // the head and the newest 20

        list.setSelection(list.getCount() - 1); // the last row asks for the next page
        waitFor(() -> list.getCount() == 26);
        for (int i = 1; i < list.getCount(); i++) {
            VideoCommentDto c = (VideoCommentDto) list.getItemAtPosition(i);
            assertEquals(26 - i, c.getFloor());
        }
        list.setSelection(list.getCount() - 1); // nothing older: the list stays
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(26, list.getCount());
    }

    @Test
    public void aCommentCarriesTheUsersPickedForIt() throws Exception {
        Store.User owner = store.addUser("13800000001", "abc123", "Owner");
        Store.User friend = store.addUser("13800000003", "abc123", "Friend");
        loggedIn("13800000002", "Me");
        Store.Video v = store.addVideo(owner.uid, "hello");
        VideoDetailArc act = openDetail(v);

        click(act.findViewById(R.id.at_iv));
        Intent picker = shadowOf(act).getNextStartedActivity();
        assertEquals(AtUserListActivity.class.getName(), picker.getComponent().getClassName());
        HashMap<String, String> picked = new HashMap<String, String>();
        picked.put(String.valueOf(friend.uid), "Friend");
        shadowOf(act).receiveResult(picker, 1, new Intent().putExtra("uidMap", picked));
        EditText et = act.findViewById(R.id.page_v_detail_comm_et);
        assertEquals(" @Friend ", et.getText().toString());
        et.append("look");
        click(act.findViewById(R.id.page_v_detail_comm_sub_btn));
        waitFor(() -> v.comments.size() == 1);
        assertEquals(String.valueOf(friend.uid), v.comments.get(0).sendUsers);
        assertTrue(v.comments.get(0).content.contains("\"uid\":" + friend.uid));
        waitFor(() -> list(act).getCount() == 2);
    }

    @Test
    public void moreThanFiveAtUsersAreRefused() throws Exception {
        Store.User owner = store.addUser("13800000001", "abc123", "Owner");
        loggedIn("13800000002", "Me");
        Store.Video v = store.addVideo(owner.uid, "hello");
        VideoDetailArc act = openDetail(v);
        HashMap<String, String> picked = new HashMap<String, String>();
        for (int i = 1; i <= 6; i++) picked.put(String.valueOf(100 + i), "u" + i);
        click(act.findViewById(R.id.at_iv));
        shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivity(), 1, new Intent().putExtra("uidMap", picked));
        click(act.findViewById(R.id.page_v_detail_comm_sub_btn));
        waitFor(() -> "只能@5个好友哦！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, v.comments.size());
    }
}
