/*
 * Captures mono 16-bit PCM from the camcorder microphone on its own thread and hands each buffer
 * to an AudioRecordListener as an AudioFrame with its duration. Other threads control it through
 * stopRecording and setPaused, and each of those flags has its own lock. The AudioRecord is
 * created, started, stopped and released entirely inside run, so one instance records once.
 * Stopping is checked before and after every blocking read.
 */
package com.garridor.video_edit.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/***********************************************************
 * @Title:AudioRecordThread.java
 * @Description:录制线程， 录制，结束都是通过这个类来进行接口回调的
 **********************************************************/
public class AudioRecordThread extends Thread {

    /**
     * These three values drive the duration formula in run; the AudioRecord itself is always built
     * with fixed mono 16-bit settings, so changing only these values would make the reported
     * durations wrong.
     */
    public static int SAMPLE_RATE = 44100;
    public static int BITS_PER_SAMPLE = 16;
    public static int CHANNEL_COUNT = 1;
    private AudioRecordListener frameListener;
    private AudioRecord audioRecord;
    private int bufferSize = 0;
    /**
     * This flag is guarded by stopLock and is never reset, so once it is set the loop in run ends
     * for good.
     */
    private boolean stopRequested = false;
    private final Object stopLock = new Object();
    private boolean paused = false;
    /**
     * Guards paused; setPaused calls notifyAll on it, although run only polls the flag and never
     * waits on this lock.
     */
    private Object pauseLock = new Object();

    public AudioRecordThread(AudioRecordListener listener) {
        frameListener = listener;
    }

    public void stopRecording() {
        synchronized (stopLock) {
            stopRequested = true;
        }
    }

    public void setPaused(boolean paused) {
        synchronized (pauseLock) {
            this.paused = paused;
            pauseLock.notifyAll();
        }
    }

    public boolean isPaused() {
        synchronized (pauseLock) {
            return paused;
        }
    }

    private boolean isStopRequested() {

        synchronized (stopLock) {
            return stopRequested;
        }
    }

    public void run() {
        try {

            // The buffer is the minimum size the platform reports for this format, and every read
            // asks for exactly that many bytes.
            bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.CAMCORDER,
                    SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);

            audioRecord.startRecording();

            frameListener.onCaptureStart(System.currentTimeMillis());

            while (!isStopRequested()) {
                // A fresh array for each read means a frame passed to the listener is never
                // overwritten by the next read while another thread still holds it.
                byte[] buffer = new byte[bufferSize];
                int readSize = audioRecord.read(buffer, 0, bufferSize);
                // The read blocks, so stop is checked again afterwards and a buffer read after the
                // stop request is not delivered.
                if (isStopRequested()) {
                    break;
                }
                // While paused, the loop keeps reading to drain the microphone but discards the
                // data, so no gap-filling frames are produced.
                if (isPaused()) {
                    continue;
                }
                if (readSize > 0) {
                    AudioFrame frame = new AudioFrame();
                    frame.timestampUs = System.currentTimeMillis() * 1000;
                    frame.data = buffer;
                    frame.length = readSize;

                    // Bits read divided by bits per second gives seconds; for example, 3528 bytes
                    // gives 28224 bits, and 28224 / (44100 × 1 × 16 = 705600) is 0.04 s.
                    double duration = readSize * 8.0 / (SAMPLE_RATE * CHANNEL_COUNT * BITS_PER_SAMPLE);

                    frameListener.onAudioFrame(frame, duration);
                }
            }

            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This covers the exception path, where the normal stop and release above were
            // skipped.
            if (audioRecord != null) {
                audioRecord.release();
                audioRecord = null;
            }
        }
    }

    public static interface AudioRecordListener {
        void onCaptureStart(long startTimeMs);

        void onAudioFrame(AudioFrame frame, double duration);
    }
}
