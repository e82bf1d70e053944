/*
 * Closes the video detail screen when run, so the finish can be passed around as a Runnable.
 */
package com.garridor.activity;

class VideoDetailFinishRunnable implements Runnable {
	final VideoDetailArc videoDetail;

	VideoDetailFinishRunnable(VideoDetailArc videoDetail) {
		this.videoDetail = videoDetail;
	}

	@Override
	public void run() {
		videoDetail.finish();
	}
}
