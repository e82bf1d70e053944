/*
 * Restarts the activity's audio each time a track finishes, unless no music is selected or the
 * current music's kind is 2.
 */
package com.garridor.video_edit;

import android.media.MediaPlayer;

class MusicCompletionListener implements MediaPlayer.OnCompletionListener {
	final VideoEditActivity activity;

	MusicCompletionListener(VideoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		if ((this.activity.mCurrentMusic == null) || (this.activity.mCurrentMusic.kind == 2))
			return;
		this.activity.log("onCompletion");
		this.activity.startAudio();
	}
}
