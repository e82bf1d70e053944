package com.garridor.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garridor.activity.R;
import com.garridor.activity.VideoDetailArc;
import com.garridor.app.XKApplication;
import com.garridor.db.UserProtocol.TailOptReq;
import com.garridor.tail.TailActivity;
import com.garridor.tail.TailListItem;
import com.garridor.tail.TailManager;
import com.garridor.util.PopupHelper;
import com.garridor.video_edit.record.VideoRecordActivity;
import com.media.xplayer.XPlayerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import server.Store;

/** The tails of a video, reached from its detail screen. */
public class TailTest extends DetailTestBase {

    private Store.Video tail(Store.Video host, Store.User by) {
        Store.Video t = store.addVideo(by.uid, "tail");
        t.tailHostId = host.id;
        t.tailFloor = ++host.nextTailFloor;
        return t;
    }

    /** A video of by whose tails no earlier test has left in the app's cache. */
    private Store.Video freshHost(Store.User by) {
        Store.Video v = store.addVideo(by.uid, "host");
        while (TailManager.getInstance().getTails(v.id) != null) v = store.addVideo(by.uid, "host");
        return v;
    }

    private VideoDetailArc openDetail(Store.Video v) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), VideoDetailArc.class);
        i.putExtra("vid", v.id);
        VideoDetailArc act = open(VideoDetailArc.class, i);
        waitFor(() -> ((TextView) act.findViewById(R.id.title)).getText().length() > 0);
        return act;
    }

    private static TailListItem row(ListView list, int floor) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TailListItem item = (TailListItem) list.getChildAt(i);
            if (item.getFloor() == floor) return item;
        }
        return null;
    }

    @Test
    public void tailsAreListedDeletedAddedAndClosed() throws Exception {
        Store.User a = store.addUser("13800000003", "abc123", "A");
        Store.User me = loggedIn("13800000002", "Me");
        Store.Video host = freshHost(me);
        host.videoUrl = "http://media.example/host.mp4";
        tail(host, a);
        tail(host, a);
        VideoDetailArc detail = openDetail(host);
        LinearLayout thumbs = detail.findViewById(R.id.tail_container);
        waitFor(() -> thumbs.getChildCount() == 2);

        click(thumbs);
        Intent list = shadowOf(detail).getNextStartedActivity();
        assertEquals(TailActivity.class.getName(), list.getComponent().getClassName());
        TailActivity tails = open(TailActivity.class, list);
        ListView lv = tails.findViewById(R.id.list);
        waitFor(() -> lv.getCount() == 2);
        lv.setSelection(1);
        waitFor(() -> row(lv, 2) != null);

        click(row(lv, 2).findViewById(R.id.button_more));
        click(PopupHelper.dialog.findViewById(R.id.button_delete_tail));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> lv.getCount() == 1);
        assertEquals(1, store.videos.values().stream().filter(v -> v.tailHostId == host.id).count());

        // adding starts from the played (cached) file
        File cached = new File(XKApplication.getApp().getVideoDownloadCacheDir(), XPlayerView.makeUrlKey(host.videoUrl));
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile() || cached.exists());
        click(tails.findViewById(R.id.button_add_tail));
        click(PopupHelper.dialog.findViewById(R.id.button_jielong));
        Intent record = shadowOf(tails).getNextStartedActivity();
        assertEquals(VideoRecordActivity.class.getName(), record.getComponent().getClassName());
        TailOptReq src = (TailOptReq) record.getSerializableExtra("src");
        assertEquals(2, src.getMode());
        assertEquals(host.id, src.getUserId());

        click(detail.findViewById(R.id.button_person));
        click(PopupHelper.dialog.findViewById(R.id.button_disable_add_tail));
        waitFor(() -> host.enableTail == 0);
    }

    @Test
    public void aTailLinksToItsHost() throws Exception {
        Store.User a = store.addUser("13800000003", "abc123", "A");
        loggedIn("13800000002", "Me");
        Store.Video host = store.addVideo(a.uid, "host");
        Store.Video t = tail(host, a);
        VideoDetailArc detail = openDetail(t);
        TextView link = detail.findViewById(R.id.tail_host_name);
        waitFor(() -> link.isShown());
        assertEquals("A", link.getText().toString());
        click(link);
        Intent hostTails = shadowOf(detail).getNextStartedActivity();
        assertEquals(TailActivity.class.getName(), hostTails.getComponent().getClassName());
        assertEquals(host.id, hostTails.getLongExtra("video_id", 0));
    }

    @Test
    public void aTailDeletedWhileItsHostsListIsNotCachedIsGone() throws Exception {
        Store.User a = store.addUser("13800000003", "abc123", "A");
        Store.User me = loggedIn("13800000002", "Me");
        Store.Video host = freshHost(me);
        Store.Video t = tail(host, a);
        TailManager.getInstance().deleteTail(host.id, t.tailFloor);
        waitFor(() -> t.tailHostId == 0);
        finishRequests();
        assertNull(TailManager.getInstance().getTails(host.id));
    }
}
