/*
 * When the countdown's media playback completes, releases that player and starts the activity's
 * recorder, so recording begins only after playback ends.
 */
package com.garridor.video_edit.record;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoRecordActivity.DelayCountdown owner;

    PlaybackCompletionListener(VideoRecordActivity.DelayCountdown delayCountdown) {
        this.owner = delayCountdown;
    }
    
    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.release();
        owner.activity.startRecorder();
    }
}
