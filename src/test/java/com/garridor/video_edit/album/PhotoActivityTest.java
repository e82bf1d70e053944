package com.garridor.video_edit.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.garridor.activity.R;
import com.garridor.video_edit.Media;
import com.garridor.video_edit.MediaStoreRows;
import com.garridor.video_edit.VideoEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** Photos picked from an album become a slideshow that opens in the editor. */
@RunWith(RobolectricTestRunner.class)
public class PhotoActivityTest {

    private String photo(String name, int color) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getPath();
    }

    @Test
    public void twoPhotosMakeAFiveSecondVideo() throws Exception {
        MediaStoreRows.clear();
        MediaStoreRows.put(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME },
                new Object[] { photo("red.png", 0xffff0000), "Camera" },
                new Object[] { photo("blue.png", 0xff0000ff), "Camera" });
        final PhotoActivity activity = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        AlbumList albums = (AlbumList) activity.findViewById(R.id.list);
        Media.waitFor(() -> albums.getChildCount() > 0);
        albums.getChildAt(0).performClick();

        final PhotoGrid grid = (PhotoGrid) activity.findViewById(R.id.grid);
        Media.waitFor(() -> grid.getChildCount() == 2);
        assertFalse(activity.findViewById(R.id.button_ok).isEnabled());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertTrue(activity.findViewById(R.id.button_ok).isEnabled());

        activity.findViewById(R.id.button_ok).performClick();
        final Intent[] next = new Intent[1];
        Media.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(VideoEditActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(3, next[0].getIntExtra("record_type", 0));

        int[] frames = Media.frames(next[0].getStringExtra("path"));
        // 25 frames (2.5 s) each, so the video has the shortest length allowed.
        assertEquals(50, frames.length);
    }
}
