/*
 * Runs FrameManager.loadFrames, which opens the video and builds the thumbnail frame list.
 */
package com.garridor.video_edit.decorate;

class LoadTask implements Runnable {
	final FrameManager frameManager;

	LoadTask(FrameManager frameManager) {
		this.frameManager = frameManager;
	}

	@Override
	public void run() {
		frameManager.loadFrames();
	}
}
