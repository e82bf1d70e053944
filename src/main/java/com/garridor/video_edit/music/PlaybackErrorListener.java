package com.garridor.video_edit.music;

import android.media.MediaPlayer;

/**
 * Leaves playback errors unhandled for the list's player.
 */
class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
	final MusicList list;
	PlaybackErrorListener(MusicList musicList){
		this.list = musicList;
	}
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning false tells MediaPlayer the error was not handled, so its completion listener
		// is called next.
		return false;
	}
}
