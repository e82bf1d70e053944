package com.garridor.video_edit.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The three steps behind generating, cutting and exporting a video. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlbumUtilsTest {

    @Test
    public void preRunsAtOnceWorkInTheBackgroundAndPostBackOnTheCallersThread() throws Exception {
        final List<String> steps = new CopyOnWriteArrayList<String>();
        final Thread[] threads = new Thread[2];
        AlbumUtils.process(new Runnable() {
            public void run() { steps.add("pre"); }
        }, new Runnable() {
            public void run() { threads[0] = Thread.currentThread(); steps.add("work"); }
        }, new Runnable() {
            public void run() { threads[1] = Thread.currentThread(); steps.add("post"); }
        });
        assertEquals("pre", steps.get(0));
        for (int i = 0; i < 200 && steps.size() < 2; i++) {
            Thread.sleep(10);
        }
        assertEquals(Arrays.asList("pre", "work"), steps);

        for (int i = 0; i < 500 && steps.size() < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(Arrays.asList("pre", "work", "post"), steps);
        assertNotSame(Thread.currentThread(), threads[0]);
        assertSame(Thread.currentThread(), threads[1]);
    }
}
