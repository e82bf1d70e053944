package com.garridor.video_edit;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.garridor.view.HorizontalListView2;

import com.leyu.media.AVFileReader;
import com.leyu.media.AVFileWriter;
import com.leyu.media.AudioMediaType;
import com.leyu.media.VideoMediaType;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

/** Test clips written with the media library, read back, and a wait that runs the main looper. */
public final class Media {
    public static final int RATE = 8000;

    private Media() {
    }

    /**
     * A clip at 10 frames a second: frame i is filled with colour + i (so frames can be told
     * apart), and, when level is not 0, mono 16-bit audio of that constant level.
     */
    public static String clip(File file, int w, int h, int frames, int color, int level) {
        file.getParentFile().mkdirs();
        AVFileWriter writer = new AVFileWriter();
        writer.initialize();
        VideoMediaType in = new VideoMediaType();
        in.setWidth(w);
        in.setHeight(h);
        in.setFrameRate(10);
        in.setType(5);
        VideoMediaType out = new VideoMediaType(in);
        out.setType(101);
        writer.setInputVideoMediaType(in);
        writer.setOutputVideoMediaType(out);
        AudioMediaType audio = null;
        if (level != 0) {
            audio = new AudioMediaType();
            audio.setSampleRate(RATE);
            audio.setChannels(1);
            audio.setBitsPerSample(16);
            audio.setType(0);
        }
        writer.setInputAudioMediaType(audio);
        writer.setOutputAudioMediaType(audio == null ? null : new AudioMediaType(audio));
        writer.createFile(file.getPath());
        int[] pixels = new int[w * h];
        byte[] pcm = new byte[RATE / 10 * 2];
        for (int i = 0; i < pcm.length; i += 2) {
            pcm[i] = (byte) level;
            pcm[i + 1] = (byte) (level >> 8);
        }
        for (int f = 0; f < frames; f++) {
            java.util.Arrays.fill(pixels, 0xff000000 | (color + f));
            writer.writeVideo(f * 100000L, 100000L, pixels, pixels.length);
            if (audio != null) {
                writer.writeAudio(pcm, pcm.length);
            }
        }
        writer.closeFile();
        writer.release();
        return file.getPath();
    }

    /** The centre pixel of every video frame of the file, in order. */
    public static int[] frames(String path) {
        AVFileReader reader = open(path);
        reader.setOutputStream(2);
        VideoMediaType t = reader.getRawVideoType();
        int[] buf = new int[t.getWidth() * t.getHeight()];
        int[] firsts = new int[1000];
        int n = 0;
        while (true) {
            int ret = reader.readNextSample2(new Integer(-1), new Long(0), new Long(0), buf, new Integer(buf.length), null, 0);
            if (ret == 1) {
                continue;
            }
            if (ret <= 0) {
                break;
            }
            firsts[n++] = buf[t.getHeight() / 2 * t.getWidth() + t.getWidth() / 2] & 0xffffff;
        }
        reader.closeFile();
        reader.release();
        return java.util.Arrays.copyOf(firsts, n);
    }

    /** The pixel (RGB) at fractions fx, fy of the width and height of video frame index. */
    public static int pixel(String path, int index, double fx, double fy) {
        AVFileReader reader = open(path);
        reader.setOutputStream(2);
        VideoMediaType t = reader.getRawVideoType();
        int[] buf = new int[t.getWidth() * t.getHeight()];
        for (int n = 0; n <= index;) {
            int ret = reader.readNextSample2(new Integer(-1), new Long(0), new Long(0), buf, new Integer(buf.length), null, 0);
            if (ret <= 0) {
                fail("no frame " + index);
            }
            if (ret != 1) {
                n++;
            }
        }
        reader.closeFile();
        reader.release();
        return buf[(int) (fy * t.getHeight()) * t.getWidth() + (int) (fx * t.getWidth())] & 0xffffff;
    }

    /** The mean absolute 16-bit audio level of the file, 0 with no audio. */
    public static double audioLevel(String path) {
        AVFileReader reader = open(path);
        if (reader.haveAudio() == 0) {
            return 0;
        }
        reader.setOutputStream(1);
        byte[] buf = new byte[4096];
        long sum = 0;
        long count = 0;
        while (true) {
            int ret = reader.readNextSample(new Integer(-1), new Long(0), new Long(0), buf, new Integer(buf.length));
            if (ret == 1) {
                continue;
            }
            if (ret <= 0) {
                break;
            }
            for (int i = 0; i + 1 < ret; i += 2) {
                sum += Math.abs((short) ((buf[i] & 0xff) | (buf[i + 1] << 8)));
                count++;
            }
        }
        reader.closeFile();
        reader.release();
        return count == 0 ? 0 : (double) sum / count;
    }

    private static AVFileReader open(String path) {
        AVFileReader reader = new AVFileReader();
        reader.initialize();
        if (reader.loadFile(path) != 0) {
            fail("not a media file: " + path);
        }
        return reader;
    }

    /** Runs the main looper until the condition holds, for at most 30 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(5);
        }
        fail("timed out");
    }

    /** Taps the item at position of a strip, as a finger does. */
    public static void tap(HorizontalListView2 list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        View child = list.getChildAt(position - list.getLeftIndex());
        int[] at = new int[2];
        child.getLocationOnScreen(at);
        float x = at[0] + child.getWidth() / 2f;
        float y = at[1] + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        list.dispatchTouchEvent(down);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(up);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
