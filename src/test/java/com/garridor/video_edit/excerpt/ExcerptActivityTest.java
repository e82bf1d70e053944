package com.garridor.video_edit.excerpt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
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

import java.io.File;

/** The excerpt screen drops the frames the user marks, and always keeps five. */
@RunWith(RobolectricTestRunner.class)
public class ExcerptActivityTest {

    private ExcerptActivity open(int frames) throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        String clip = Media.clip(new File(dir, "in.mp4"), 32, 24, frames, 0x100, 1000);
        final ExcerptActivity activity = Robolectric.buildActivity(ExcerptActivity.class,
                new Intent().putExtra("path", clip)).setup().get();
        final ExcerptGrid grid = (ExcerptGrid) activity.findViewById(R.id.grid);
        Media.waitFor(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
        return activity;
    }

    @Test
    public void okWritesTheClipWithoutTheMarkedFrames() throws Exception {
        final ExcerptActivity activity = open(8);
        ExcerptGrid grid = (ExcerptGrid) activity.findViewById(R.id.grid);
        grid.onItemClick(grid, null, 1, 1);
        grid.onItemClick(grid, null, 5, 5);

        activity.findViewById(R.id.button_ok).performClick();
        Media.waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String out = shadowOf(activity).getResultIntent().getStringExtra("path");
        assertArrayEquals(new int[] { 0x100, 0x102, 0x103, 0x104, 0x106, 0x107 }, Media.frames(out));
    }

    @Test
    public void noMarkMayLeaveFewerThanFiveFrames() throws Exception {
        ExcerptActivity activity = open(7);
        ExcerptGrid grid = (ExcerptGrid) activity.findViewById(R.id.grid);
        for (int i = 0; i < 4; i++) {
            grid.onItemClick(grid, null, i, i);
        }
        assertEquals(2, grid.getDelArray().size());

        grid.onItemClick(grid, null, 0, 0);
        grid.onItemClick(grid, null, 6, 6);
        assertEquals(2, grid.getDelArray().size());
        assertEquals(grid.getDelArray().get(0).index, 1);
    }
}
