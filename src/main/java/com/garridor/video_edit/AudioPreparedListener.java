/*
 * Starts the activity's background audio player once it has finished preparing, moves it to a
 * requested position, then reapplies the activity's volume setting.
 */
package com.garridor.video_edit;

import android.media.MediaPlayer;

class AudioPreparedListener implements MediaPlayer.OnPreparedListener {
	final VideoEditActivity activity;
	final int seekPosition;

	AudioPreparedListener(VideoEditActivity activity, int seekPosition) {
		this.activity = activity;
		this.seekPosition = seekPosition;
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		this.activity.mAudioPlayer.start();
		// A seek position of zero means play from the start, so no seek is issued.
		if (this.seekPosition != 0)
			this.activity.mAudioPlayer.seekTo(this.seekPosition);
		this.activity.updateVolume();
	}
}
