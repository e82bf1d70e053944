/*
 * Keeps the two players in step when they loop. ShuangpinContainer attaches this observer to the
 * player of the shorter clip, so each loop of that player seeks the other one back to zero.
 */
package com.garridor.video_edit.shuangpin;

import com.media.xplayer.XPlayerView;

class PlayerObserver implements XPlayerView.XKPlayerObserver {

	final ShuangpinContainer container;
	
	PlayerObserver(ShuangpinContainer container) {
		this.container = container;
	}
	
	@Override
	public void onPlayStart() {

	}

	@Override
	public void onPlayBeginRend() {
	}

	@Override
	public void onDownloadProgress(double percent) {
	}

	@Override
	public void onPlayProgress(double seconds) {
	}

	@Override
	public void onPlayLoop() {
		// This test mirrors setPath. When clip 1 is shorter, player 1 is observed and player 2 is
		// rewound; on equal durations, player 2 is observed and player 1 is rewound.
		if (this.container.mDuration1 < this.container.mDuration2) {
			this.container.mPlayer2.seek(0);
		} else {
			this.container.mPlayer1.seek(0);
		}
	}

	@Override
	public void onPlayStop() {
	}

	@Override
	public void onPlayPause() {
	}

	@Override
	public void onPlayResume() {
	}

}
