package com.garridor.video_edit.decorate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.garridor.activity.R;
import com.garridor.video_edit.Media;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** A bubble put on a frame is drawn into that frame of the saved video, and on no other. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoDecorateActivityTest {

    @Test
    public void aBubbleOnTheSecondFrameIsDrawnIntoItOnly() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        String clip = Media.clip(new File(dir, "in.mp4"), 64, 48, 4, 0x200, 1000);
        final VideoDecorateActivity activity = Robolectric.buildActivity(VideoDecorateActivity.class,
                new Intent().putExtra("path", clip)).setup().get();
        final EditorContainer container = (EditorContainer) activity.findViewById(R.id.container);
        Media.waitFor(() -> container.getCurrentIndex() == 0);

        HorizontalThumbList thumbs = (HorizontalThumbList) activity.findViewById(R.id.image_list);
        Media.tap(thumbs, 1);
        assertEquals(1, container.getCurrentIndex());
        HorizontalBubbleList bubbles = (HorizontalBubbleList) activity.findViewById(R.id.bubble_list);
        Media.tap(bubbles, 0);

        activity.findViewById(R.id.button_confirm).performClick();
        Media.waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        int[] frames = Media.frames(shadowOf(activity).getResultIntent().getStringExtra("path"));
        assertEquals(4, frames.length);
        assertEquals(0x200, frames[0]);
        assertNotEquals(0x201, frames[1]);
        assertEquals(0x202, frames[2]);
        assertEquals(0x203, frames[3]);
    }

    @Test
    public void withoutBubblesNothingIsSaved() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        String clip = Media.clip(new File(dir, "in.mp4"), 64, 48, 3, 0x200, 0);
        final VideoDecorateActivity activity = Robolectric.buildActivity(VideoDecorateActivity.class,
                new Intent().putExtra("path", clip)).setup().get();
        final EditorContainer container = (EditorContainer) activity.findViewById(R.id.container);
        Media.waitFor(() -> container.getCurrentIndex() == 0);

        activity.findViewById(R.id.button_confirm).performClick();
        assertEquals(true, activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
