package com.garridor.video_edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.SeekBar;

import com.garridor.activity.R;
import com.garridor.app.XKApplication;
import com.garridor.video_edit.music.MusicListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

/** The editor mixes the music in (built-in or the device's), runs the theme over the picture and keeps the result as a draft. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoEditActivityTest {

    private String clip() {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        return Media.clip(new File(dir, "in.mp4"), 64, 48, 20, 0x300, 1000);
    }

    /** Opens the editor on the clip, picks the first built-in track and completes with the slider at progress. */
    private Intent complete(String clip, int progress, boolean theme) throws Exception {
        final VideoEditActivity activity = Robolectric.buildActivity(VideoEditActivity.class,
                new Intent().putExtra("path", clip).putExtra("record_type", 1)).setup().get();
        Media.tap((MusicHorizontalList) activity.findViewById(R.id.music_list), 3);
        ((SeekBar) activity.findViewById(R.id.seekbar)).setProgress(progress);
        if (theme) {
            activity.findViewById(R.id.button_meihua).performClick();
            Media.tap((ZhutiHorizontalList) activity.findViewById(R.id.zhuti_list), 1);
        }
        activity.findViewById(R.id.button_complete).performClick();
        final Intent[] next = new Intent[1];
        Media.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(VideoPublishActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    @Test
    public void musicAndThemeGoIntoANewDraft() throws Exception {
        String clip = clip();
        Intent publish = complete(clip, 50, true);

        String draft = publish.getStringExtra("path");
        assertTrue(draft.startsWith(XKApplication.getApp().getRoughtBoxDir()));
        assertEquals(1, publish.getIntExtra("record_type", 0));
        int[] frames = Media.frames(draft);
        assertEquals(20, frames.length);
        assertNotEquals(0x300, frames[0]);
        assertEquals(1000, Media.audioLevel(clip), 1);
        // The track is a square wave of +-3000: half of each with the original's 1000 gives 2000 and 1000.
        assertEquals(1500, Media.audioLevel(draft), 30);
    }

    @Test
    public void theSliderSetsTheOriginalsShareOfTheMix() throws Exception {
        String clip = clip();
        // 80% original: |800 + 600| and |800 - 600|; 20%: |200 + 2400| and |200 - 2400|.
        assertEquals(800, Media.audioLevel(complete(clip, 80, false).getStringExtra("path")), 30);
        assertEquals(2400, Media.audioLevel(complete(clip, 20, false).getStringExtra("path")), 30);
    }

    @Test
    public void aStepMadeWithinTheSameSecondKeepsItsInput() throws Exception {
        // The recorder's output and then the editor's output, both named from the time, as
        // doComplete names its output for cutVideo.
        String recorded = VideoHelper.newTempVideoPath();
        Media.clip(new File(recorded), 64, 48, 20, 0x300, 1000);
        String out = VideoHelper.newTempVideoPath();
        new AudioMixHelper().cutVideo(recorded, out, 0.5f);

        assertEquals(1000, Media.audioLevel(recorded), 1);
        assertEquals(20, Media.frames(recorded).length);
        assertEquals(500, Media.audioLevel(out), 5);
    }

    @Test
    public void aSongPickedFromTheDeviceIsMixedIn() throws Exception {
        String clip = clip();
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        String song = Media.clip(new File(dir, "song.mp3"), 8, 8, 40, 0, 2000);
        MediaStoreRows.clear();
        MediaStoreRows.put(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[] { "_data", "title", "artist", "duration" },
                new Object[] { (song + "\0").getBytes(), "song", "someone", 4000 });
        final VideoEditActivity editor = Robolectric.buildActivity(VideoEditActivity.class,
                new Intent().putExtra("path", clip).putExtra("record_type", 1)).setup().get();
        Media.tap((MusicHorizontalList) editor.findViewById(R.id.music_list), 2);
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(MusicListActivity.class.getName(), pick.intent.getComponent().getClassName());

        MusicListActivity list = Robolectric.buildActivity(MusicListActivity.class, pick.intent).setup().get();
        final ListView rows = (ListView) list.findViewById(R.id.list);
        Media.waitFor(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.title_bar).performClick();
        list.findViewById(R.id.button_ok).performClick();
        assertEquals("local", shadowOf(list).getResultIntent().getStringExtra("type"));

        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        editor.findViewById(R.id.button_complete).performClick();
        final Intent[] next = new Intent[1];
        Media.waitFor(() -> (next[0] = shadowOf(editor).getNextStartedActivity()) != null);
        assertEquals(1500, Media.audioLevel(next[0].getStringExtra("path")), 30);
    }
}
