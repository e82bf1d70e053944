/*
 * Once the list's player is prepared, starts it and seeks to the saved position.
 */
package com.garridor.video_edit.music;

import android.media.MediaPlayer;

class PlayOnPreparedListener implements MediaPlayer.OnPreparedListener {
	final MusicList list;
	final int position;
	PlayOnPreparedListener(MusicList musicList,int position){
		this.list = musicList;
		this.position = position;
	}
	@Override
	public void onPrepared(MediaPlayer mp) {
		list.mMediaPlayer.start();
		list.mMediaPlayer.seekTo(position);
	}
}
