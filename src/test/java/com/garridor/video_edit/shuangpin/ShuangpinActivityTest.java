package com.garridor.video_edit.shuangpin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garridor.activity.R;
import com.garridor.video_edit.Media;
import com.garridor.video_edit.VideoEditActivity;
import com.garridor.video_edit.VideoHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** Two clips become one, laid out in the chosen template. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShuangpinActivityTest {
    private static final int RED = 0xff0000;
    private static final int GREEN = 0x00ff00;

    /** Opens the screen on a red and a green landscape clip, picks template (or keeps the default) and completes. */
    private String compose(int template) throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        String red = Media.clip(new File(dir, "red.mp4"), 64, 48, 30, RED, 1000);
        String green = Media.clip(new File(dir, "green.mp4"), 64, 48, 20, GREEN, 1000);
        final ShuangpinActivity activity = Robolectric.buildActivity(ShuangpinActivity.class,
                new Intent().putExtra("path1", red).putExtra("path2", green)).setup().get();
        if (template >= 0) {
            Media.tap((ShuangpinTemplateList) activity.findViewById(R.id.template_list), template);
        }
        activity.findViewById(R.id.button_complete).performClick();
        final Intent[] next = new Intent[1];
        Media.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(VideoEditActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(6, next[0].getIntExtra("record_type", 0));
        return next[0].getStringExtra("path");
    }

    /** The pixel of the sixth frame, without the frame number the clips add to their colour. */
    private static int colour(String out, double fx, double fy) {
        return Media.pixel(out, 5, fx, fy) & 0xffff00;
    }

    @Test
    public void twoLandscapeClipsAreStackedForTheShorterOnesLength() throws Exception {
        String out = compose(-1);
        VideoHelper.VideoSize size = VideoHelper.getVideoSize(out);
        assertEquals(480, size.width);
        assertEquals(640, size.height);
        assertEquals(2.0, size.duration, 0.15);
        assertEquals(RED, colour(out, 0.5, 0.25));
        assertEquals(GREEN, colour(out, 0.5, 0.75));
    }

    @Test
    public void theTopRightTemplatePutsTheSecondClipInThatCorner() throws Exception {
        String out = compose(SplitLayouts.TOP_RIGHT);
        VideoHelper.VideoSize size = VideoHelper.getVideoSize(out);
        assertEquals(640, size.width);
        assertEquals(480, size.height);
        assertEquals(GREEN, colour(out, 0.75, 0.25));
        assertEquals(RED, colour(out, 0.25, 0.25));
        assertEquals(RED, colour(out, 0.75, 0.75));
    }
}
