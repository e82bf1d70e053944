/*
 * Reports every playback error as unhandled by returning false, which lets MediaPlayer go on to
 * call its completion listener.
 */
package com.garridor.video_edit;

import android.media.MediaPlayer;

class PlayerErrorListener implements MediaPlayer.OnErrorListener {
	final VideoEditActivity activity;

	PlayerErrorListener(VideoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
		return false;
	}
}
