package com.garridor.video_edit.music;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.garridor.activity.R;
import com.garridor.video_edit.Media;
import com.garridor.video_edit.MusicHorizontalList;
import com.garridor.video_edit.VideoEditActivity;
import com.leyu.media.AVFileReader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/** A voice-over recorded over the clip ends with the clip and is mixed in by the editor. */
@RunWith(RobolectricTestRunner.class)
public class AudioRecordActivityTest {
    /** Each permit lets the microphone deliver one buffer (a quarter second) of level 0x0303. */
    private final Semaphore quarters = new Semaphore(0);

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void aVoiceOverLastsAsLongAsTheClipAndIsMixedIn() throws Exception {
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
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        String clip = Media.clip(new File(dir, "in.mp4"), 64, 48, 20, 0x300, 1000);
        final VideoEditActivity editor = Robolectric.buildActivity(VideoEditActivity.class,
                new Intent().putExtra("path", clip).putExtra("record_type", 1)).setup().get();
        Media.tap((MusicHorizontalList) editor.findViewById(R.id.music_list), 1);
        ShadowActivity.IntentForResult voice = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(AudioRecordActivity.class.getName(), voice.intent.getComponent().getClassName());

        final AudioRecordActivity recorder = Robolectric.buildActivity(AudioRecordActivity.class, voice.intent).setup().get();
        long t = SystemClock.uptimeMillis();
        recorder.findViewById(R.id.button_start).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The microphone delivers as the clip plays, until the recorder stops at the clip's end.
        for (int i = 0; i < 40 && !recorder.isFinishing(); i++) {
            quarters.release();
            Thread.sleep(20);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        Media.waitFor(recorder::isFinishing);
        Intent result = shadowOf(recorder).getResultIntent();
        assertEquals("record", result.getStringExtra("type"));
        assertEquals(771, Media.audioLevel(result.getStringExtra("path")), 1);
        AVFileReader voiceOver = new AVFileReader();
        voiceOver.initialize();
        voiceOver.loadFile(result.getStringExtra("path"));
        assertEquals(2.0, voiceOver.getDuration(), 0.3);
        voiceOver.release();

        shadowOf(editor).receiveResult(voice.intent, Activity.RESULT_OK, result);
        editor.findViewById(R.id.button_complete).performClick();
        final Intent[] next = new Intent[1];
        Media.waitFor(() -> (next[0] = shadowOf(editor).getNextStartedActivity()) != null);
        // Half the original's 1000 and half the voice's 771.
        assertEquals(885, Media.audioLevel(next[0].getStringExtra("path")), 15);
    }
}
