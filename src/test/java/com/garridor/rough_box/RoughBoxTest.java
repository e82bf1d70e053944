package com.garridor.rough_box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.garridor.ServerTestBase;
import com.garridor.activity.R;
import com.garridor.activity.WraperActivity;
import com.garridor.app.XKApplication;
import com.garridor.upload.UploadManager2;
import com.garridor.util.PopupHelper;
import com.garridor.video_edit.Media;
import com.garridor.video_edit.VideoOptionActivity;
import com.garridor.video_edit.VideoPublishActivity;
import com.garridor.video_edit.shuangpin.ShuangpinActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

/** The draft box lists the drafts, opens one, deletes one, picks two for split screen and republishes a failed upload. */
public class RoughBoxTest extends ServerTestBase {

    private String draft(String name, int color) {
        return Media.clip(new File(XKApplication.getApp().getRoughtBoxDir(), name), 32, 24, 10, color, 0);
    }

    private WraperActivity open() throws Exception {
        RoughBoxManager.getInstance().reload();
        WraperActivity activity = Robolectric.buildActivity(WraperActivity.class,
                new Intent().putExtra("t_frag", WraperActivity.t_frag_rough_box)).setup().get();
        final GridView grid = (GridView) activity.findViewById(R.id.frag_rough_box_grdv);
        Media.waitFor(() -> grid.getChildCount() == grid.getCount() && grid.getCount() > 0);
        return activity;
    }

    private static RoughBoxItem item(WraperActivity activity, String path) {
        GridView grid = (GridView) activity.findViewById(R.id.frag_rough_box_grdv);
        for (int i = 0; i < grid.getChildCount(); i++) {
            RoughBoxItem item = (RoughBoxItem) grid.getChildAt(i);
            if (item.getPath().equals(path)) {
                return item;
            }
        }
        return null;
    }

    @Test
    public void aDraftOpensAndTwoArePickedForSplitScreen() throws Exception {
        String a = draft("a.mp4", 0x100);
        String b = draft("b.mp4", 0x200);
        WraperActivity activity = open();
        assertEquals(2, ((GridView) activity.findViewById(R.id.frag_rough_box_grdv)).getCount());

        item(activity, a).performClick();
        Intent option = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoOptionActivity.class.getName(), option.getComponent().getClassName());
        assertEquals(a, option.getStringExtra("path"));

        activity.findViewById(R.id.button_menu).performClick();
        PopupHelper.dialog.findViewById(R.id.button_shuangpin).performClick();
        item(activity, b).performClick();
        item(activity, a).performClick();
        activity.findViewById(R.id.button_begin_shuangpin).performClick();
        Intent split = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShuangpinActivity.class.getName(), split.getComponent().getClassName());
        assertEquals(b, split.getStringExtra("path1"));
        assertEquals(a, split.getStringExtra("path2"));
    }

    @Test
    public void aFailedUploadStaysAsADraftMarkedFailedAndIsPublishedAgain() throws Exception {
        String a = draft("a.mp4", 0x100);
        WraperActivity activity = open();
        View failed = item(activity, a).findViewById(R.id.upload_fail);
        assertEquals(View.GONE, failed.getVisibility());

        UploadManager2.getInstance().notifyUploadFail(a, "failed");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, failed.getVisibility());
        assertFalse(!new File(a).exists());

        failed.performClick();
        Intent publish = shadowOf(XKApplication.getApp()).getNextStartedActivity();
        assertEquals(VideoPublishActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals(a, publish.getStringExtra("path"));
    }

    @Test
    public void anOpenedDraftIsDeletedFromItsMenu() throws Exception {
        String a = draft("a.mp4", 0x100);
        String b = draft("b.mp4", 0x200);
        RoughBoxManager.getInstance().reload();
        VideoOptionActivity option = Robolectric.buildActivity(VideoOptionActivity.class,
                new Intent().putExtra("path", a)).setup().get();
        option.findViewById(R.id.button_menu).performClick();
        PopupHelper.dialog.findViewById(R.id.button_delete).performClick();

        assertTrue(option.isFinishing());
        assertFalse(new File(a).exists());
        assertEquals(1, RoughBoxManager.getInstance().getEntries().size());
        assertEquals(b, RoughBoxManager.getInstance().getEntries().get(0).path);
    }
}
