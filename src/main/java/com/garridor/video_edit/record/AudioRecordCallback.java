/*
 * Forwards audio frames from the capture thread into the recorder's encoder queue as message 2,
 * but only while the recorder is recording. After each forwarded frame it adds the frame's
 * duration to the recorder's running seconds and posts message 102, so the recorder's handler can
 * report progress.
 */
package com.garridor.video_edit.record;

/***********************************************************
 * @Title:AudioRecordCallback.java
 * @Description:音频录制回调
 **********************************************************/
class AudioRecordCallback implements AudioRecordThread.AudioRecordListener {
    final RecorderImpl owner;

    AudioRecordCallback(RecorderImpl recorder) {
        this.owner = recorder;
    }

    public void onCaptureStart(long timestampMs) {
        // Capture start resets the progress counter, so each new audio thread counts from zero.
        owner.recordedSeconds = 0;
    }

    public void onAudioFrame(AudioFrame frame, double duration) {
        // Frames that arrive while paused, ready or idle are dropped, so neither the encoder nor
        // the seconds counter sees them.
        if (owner.getState() != RecorderImpl.STATE_RECORDING) {
            return;
        }

        // 2: 音频帧
        owner.postMessage(2, frame);

        owner.recordedSeconds = owner.recordedSeconds + duration;
        // 102: 进度更新
        owner.handler.sendEmptyMessage(102);
    }
}
