package com.garridor.video_edit.import_video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garridor.activity.R;
import com.garridor.video_edit.Media;
import com.garridor.video_edit.MediaStoreRows;
import com.garridor.video_edit.VideoEditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** A video of the device is picked from the list, cut, and opened in the editor. */
@RunWith(RobolectricTestRunner.class)
public class ImportAndCutTest {
    private File dir;

    @Before
    public void setUp() {
        dir = RuntimeEnvironment.getApplication().getFilesDir();
        MediaStoreRows.clear();
    }

    private String listed(String name, int frames) {
        String clip = Media.clip(new File(dir, name), 32, 24, frames, 0x400, 1000);
        MediaStoreRows.put(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION },
                new Object[] { (clip + "\0").getBytes(), frames * 100 });
        return clip;
    }

    private static View findTagged(View v) {
        if (v.getTag() instanceof VideoScanner.VideoItem) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findTagged(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks the listed video and confirms the cut screen as it opens; returns the editor's intent. */
    private Intent pickAndCut() throws Exception {
        final VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        final View root = list.findViewById(R.id.list);
        Media.waitFor(() -> findTagged(root) != null);
        findTagged(root).performClick();
        // Taken off the host's stack of started screens, so that only the editor is left to wait for.
        Intent cutIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(VideoCutActivity.class.getName(), cutIntent.getComponent().getClassName());

        final VideoCutActivity cut = Robolectric.buildActivity(VideoCutActivity.class, cutIntent).setup().get();
        cut.findViewById(R.id.button_ok).performClick();
        final Intent[] next = new Intent[1];
        Media.waitFor(() -> (next[0] = shadowOf(cut).getNextStartedActivity()) != null);
        assertEquals(VideoEditActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(2, next[0].getIntExtra("record_type", 0));
        return next[0];
    }

    @Test
    public void aListedVideoIsCutWholeWhenItFitsTheLimit() throws Exception {
        listed("a.mp4", 100);
        int[] frames = Media.frames(pickAndCut().getStringExtra("path"));
        // Every frame but the last, which no later frame follows, each once.
        assertEquals(99, frames.length);
        assertEquals(0x400, frames[0]);
        assertEquals(0x462, frames[98]);
    }

    @Test
    public void aLongerVideoIsCutToFifteenSeconds() throws Exception {
        listed("b.mp4", 300);
        int[] frames = Media.frames(pickAndCut().getStringExtra("path"));
        // 0 s to 15 s, the frame at 15 s included.
        assertEquals(151, frames.length);
        assertEquals(0x400 + 150, frames[150]);
    }

    @Test
    public void aSegmentKeepsTheFramesBetweenItsBeginAndEnd() throws Exception {
        String clip = Media.clip(new File(dir, "c.mp4"), 32, 24, 100, 0x400, 1000);
        VideoCutter cutter = new VideoCutter();
        cutter.open(clip, new VideoCutter.CutListener() {
            public void onDecodeBitmap(Bitmap bitmap) {
            }

            public void onProgress(double progress) {
            }
        });
        String out = new File(dir, "cut.mp4").getPath();
        cutter.cutSegment(out, 2.0, 2.5);
        // Each frame once, from the one at the begin to the one at the end.
        assertArrayEquals(new int[] { 0x414, 0x415, 0x416, 0x417, 0x418, 0x419 }, Media.frames(out));
    }

    @Test
    public void aThumbnailDecodedForARowThatWasReboundStaysOffIt() throws Exception {
        ThumbnailLoader loader = new ThumbnailLoader();
        ImageView row = new ImageView(RuntimeEnvironment.getApplication());
        Bitmap second = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        loader.cache.put("second.mp4", second);
        loader.load(row, 0, Media.clip(new File(dir, "first.mp4"), 32, 24, 10, 0x400, 1000));
        long end = System.currentTimeMillis() + 10000;
        while (!loader.handler.hasMessages(0) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertTrue("the first row's thumbnail is decoded", loader.handler.hasMessages(0));
        loader.load(row, 1, "second.mp4");
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(second, ((BitmapDrawable) row.getDrawable()).getBitmap());
    }
}
