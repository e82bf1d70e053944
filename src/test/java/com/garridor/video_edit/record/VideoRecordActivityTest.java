package com.garridor.video_edit.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

import com.garridor.activity.R;
import com.garridor.app.XKApplication;
import com.garridor.video_edit.Media;
import com.garridor.video_edit.VideoEditActivity;
import com.garridor.video_edit.VideoHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Holding the shoot button records the camera and the microphone; complete waits for 5 s and the
 * take ends by itself at 15 s, then opens in the editor. In countdown mode the take starts by itself;
 * in a picture frame the frame goes on to the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoRecordActivityTest {
    /** Each permit lets the microphone deliver one buffer (a quarter second). */
    private final Semaphore quarters = new Semaphore(0);

    @Before
    public void setUp() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(1, front);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    if (!quarters.tryAcquire(10, TimeUnit.MILLISECONDS)) {
                        return 0;
                    }
                } catch (InterruptedException e) {
                    return 0;
                }
                java.util.Arrays.fill(data, offset, offset + size, (byte) 3);
                return size;
            }
        });
    }

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
    }

    /** One camera frame, then seconds of sound. */
    private void shoot(final RecorderImpl recorder, double seconds) throws Exception {
        shadowOf(recorder.camera).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
        // A quarter at a time, each heard before the next, as a microphone delivers them.
        for (int i = 0; i < seconds * 4 && recorder.camera != null; i++) {
            final double target = recorder.recordedSeconds + 0.25;
            quarters.release();
            Media.waitFor(() -> recorder.recordedSeconds >= target - 0.01);
        }
    }

    private RecorderImpl preview(VideoRecordActivity activity) throws Exception {
        SurfaceView surface = (SurfaceView) activity.findViewById(R.id.surfaceView1);
        activity.surfaceCreated(surface.getHolder());
        Field f = VideoRecordActivity.class.getDeclaredField("mRecorder");
        f.setAccessible(true);
        RecorderImpl recorder = (RecorderImpl) f.get(activity);
        assertEquals(RecorderImpl.STATE_READY, recorder.getState());
        return recorder;
    }

    @Test
    public void inCountdownModeTheTakeStartsAfterFiveSecondsAndTheBeep() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(
                (DataSource source) -> new ShadowMediaPlayer.MediaInfo(300, 0));
        final VideoRecordActivity activity = Robolectric.buildActivity(VideoRecordActivity.class).setup().get();
        final RecorderImpl recorder = preview(activity);
        activity.findViewById(R.id.button_delay).performClick();

        View shoot = activity.findViewById(R.id.button_start);
        long t = SystemClock.uptimeMillis();
        shoot.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(RecorderImpl.STATE_READY, recorder.getState());
        long start = System.currentTimeMillis();
        Media.waitFor(() -> {
            // The beep plays on the shadow clock.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return recorder.getState() == RecorderImpl.STATE_RECORDING;
        });
        assertTrue(System.currentTimeMillis() - start >= 4800);
        activity.stopRecorder();
    }

    @Test
    public void aTakeCompletesAfterFiveSecondsAndEndsAtFifteen() throws Exception {
        final VideoRecordActivity activity = Robolectric.buildActivity(VideoRecordActivity.class).setup().get();
        RecorderImpl recorder = preview(activity);

        View shoot = activity.findViewById(R.id.button_start);
        long t = SystemClock.uptimeMillis();
        shoot.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(RecorderImpl.STATE_RECORDING, recorder.getState());
        View complete = activity.findViewById(R.id.button_complete);

        shoot(recorder, 2);
        Media.waitFor(() -> true);
        assertFalse(complete.isEnabled());
        shoot(recorder, 3);
        Media.waitFor(complete::isEnabled);
        shoot(recorder, 11);

        final Intent[] next = new Intent[1];
        Media.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(VideoEditActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(1, next[0].getIntExtra("record_type", 0));
        String path = next[0].getStringExtra("path");
        VideoHelper.VideoSize size = VideoHelper.getVideoSize(path);
        assertTrue(size.duration <= 15.3);
        assertTrue(size.duration >= 14.7);
        assertTrue(Media.frames(path).length >= 3);
        // the progress dialog shown while the take was saved is gone
        Media.waitFor(() -> true);
        assertTrue(ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aTakeInAPictureFrameHandsTheFrameToTheEditor() throws Exception {
        final VideoRecordActivity activity = Robolectric.buildActivity(VideoRecordActivity.class).setup().get();
        RecorderImpl recorder = preview(activity);
        activity.findViewById(R.id.button_qingjing).performClick();
        assertTrue(new File(XKApplication.getApp().getFilterDir(), "shiyijian.xk").length() > 0);

        View shoot = activity.findViewById(R.id.button_start);
        long t = SystemClock.uptimeMillis();
        shoot.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shoot(recorder, 5);
        final View complete = activity.findViewById(R.id.button_complete);
        Media.waitFor(complete::isEnabled);
        complete.performClick();

        final Intent[] next = new Intent[1];
        Media.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(VideoEditActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(0, next[0].getIntExtra("pic_frame", -1));
    }
}
