package com.garridor.video_edit.music;

import android.media.MediaPlayer;

/**
 * When a track finishes, stops playback, resets its row if that row is visible, and clears the
 * current index.
 */
class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	final MusicList list;
	PlaybackCompletionListener(MusicList musicList){
		this.list = musicList;
	}
	@Override
	public void onCompletion(MediaPlayer mp) {
		list.stopMusic();
		int firstIndex = list.getFirstVisiblePosition();
		int lastIndex = list.getLastVisiblePosition();
		if (list.mCurrent >= firstIndex && list.mCurrent <= lastIndex) {
			// Child views are indexed from the first visible row, so mCurrent 7 with first
			// position 5 maps to child 2.
			MusicListItem item = (MusicListItem)list.getChildAt(list.mCurrent - firstIndex);
			item.play(false);
		}
		list.mCurrent  = -1;
	}
}
