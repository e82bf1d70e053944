package com.garridor.video_edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garridor.ServerTestBase;
import com.garridor.activity.GroupActivity;
import com.garridor.activity.GroupListActivity;
import com.garridor.activity.R;
import com.garridor.app.CurrentUserStore;
import com.garridor.app.XKApplication;
import com.garridor.dto.GroupInfoDto;
import com.garridor.rough_box.RoughBoxManager;
import com.garridor.service.XkService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import server.Store;

/** A draft is published: the upload token and the file go to the server, and the video is then in its feed. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoPublishActivityTest extends ServerTestBase {

    private String draft;

    private VideoPublishActivity publish(String description, boolean emptied) throws Exception {
        VideoPublishActivity activity = open();
        ((EditText) activity.findViewById(R.id.act_share_video_et)).setText(description);
        activity.findViewById(R.id.button_send).performClick();
        if (emptied) {
            // The file is gone bad after it was checked: the server refuses an empty upload.
            new java.io.FileOutputStream(draft).close();
        }
        return activity;
    }

    /** The publish screen on a fresh draft, opened by a signed-in user. */
    private VideoPublishActivity open() throws Exception {
        registerDevice();
        Store.User me = server.store().addUser("13800000000", "pw", "me");
        signIn(me);
        XkService service = Robolectric.setupService(XkService.class);
        shadowOf(XKApplication.getApp()).setComponentNameAndServiceForBindService(
                new ComponentName(XKApplication.getApp(), XkService.class), service.onBind(null));

        draft = Media.clip(new File(XKApplication.getApp().getRoughtBoxDir(), "d.mp4"), 48, 64, 50, 0x500, 1000);
        RoughBoxManager.getInstance().reload();
        VideoPublishActivity activity = Robolectric.buildActivity(VideoPublishActivity.class,
                new Intent().putExtra("path", draft).putExtra("record_type", 1)).setup().get();
        return activity;
    }

    @Test
    public void theDraftIsUploadedAndInTheFeed() throws Exception {
        final VideoPublishActivity activity = publish("my first", false);
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        await(() -> {
            synchronized (server.store()) {
                for (Store.Video v : server.store().videos.values()) {
                    if (v.ready) return true;
                }
                return false;
            }
        });
        Store.Video video = server.store().videos.values().iterator().next();
        assertEquals("my first", video.detail);
        assertEquals(48, video.width);
        assertEquals(64, video.height);
        assertEquals(1, video.recordType);
        assertTrue(server.store().files.get(video.videoUrl.substring(video.videoUrl.lastIndexOf('/') + 1)).length > 0);
        // The cover the server names is the frame at 1 s (colour 0x500 + 10), as the app's image loader shows it.
        ImageView cover = new ImageView(activity);
        XKApplication.getApp().getProcessWork().getImageRequestManager().displayImage(video.coverUrl, cover, 0, 0);
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // volley's loader posts its answers late
            return cover.getDrawable() instanceof BitmapDrawable;
        });
        Bitmap frame = ((BitmapDrawable) cover.getDrawable()).getBitmap();
        assertEquals(48, frame.getWidth());
        assertEquals(0x0a, Color.blue(frame.getPixel(24, 32)), 2);
    }

    @Test
    public void aFailedUploadStaysADraftMarkedFailed() throws Exception {
        publish("lost", true);
        await(() -> entry(draft) != null && entry(draft).state == RoughBoxManager.STATE_FAILED);
        assertTrue(new File(draft).exists());
    }

    @Test
    public void theVideoAllowsTailsAsTheToggleShowsByDefault() throws Exception {
        VideoPublishActivity activity = publish("tails welcome", false);
        assertEquals("允许接尾巴", ((TextView) activity.findViewById(R.id.tail_tv)).getText().toString());
        await(() -> {
            synchronized (server.store()) {
                return !server.store().videos.isEmpty();
            }
        });
        assertEquals(2, server.store().videos.values().iterator().next().enableTail);
    }

    @Test
    public void publishingIntoAChosenGroupOpensOnlyTheGroupPage() throws Exception {
        VideoPublishActivity activity = open();
        Store.Group g = server.store().addGroup(CurrentUserStore.getInstance().getCurrUserId(), "Friends", "fun");
        activity.findViewById(R.id.video_f_rl).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupListActivity.class.getName(), pick.getComponent().getClassName());
        GroupInfoDto picked = new GroupInfoDto();
        picked.setGroup_id(g.id);
        picked.setGroup_name(g.name);
        picked.setGroup_type(g.type);
        HashMap<String, GroupInfoDto> map = new HashMap<String, GroupInfoDto>();
        map.put(String.valueOf(g.id), picked);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("dataMap", map));
        activity.findViewById(R.id.button_send).performClick();
        await(activity::isFinishing);
        finishRequests();
        List<String> started = new ArrayList<String>();
        for (Intent i; (i = shadowOf(XKApplication.getApp()).getNextStartedActivity()) != null; ) {
            started.add(i.getComponent().getClassName() + " " + i.getLongExtra("group_id", 0));
        }
        assertEquals(Collections.singletonList(GroupActivity.class.getName() + " " + g.id), started);
    }

    private static RoughBoxManager.RoughBoxEntry entry(String path) {
        for (RoughBoxManager.RoughBoxEntry e : RoughBoxManager.getInstance().getEntries()) {
            if (e.path.equals(path)) return e;
        }
        return null;
    }
}
