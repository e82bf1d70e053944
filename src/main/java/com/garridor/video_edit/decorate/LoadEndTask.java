/*
 * Calls onLoadEnd on every FrameManager listener, signalling that frame loading has finished.
 */
package com.garridor.video_edit.decorate;

class LoadEndTask implements Runnable {
	final FrameManager frameManager;

	LoadEndTask(FrameManager frameManager) {
		this.frameManager = frameManager;
	}

	@Override
	public void run() {
		for (FrameManager.FrameListener aListener: frameManager.listeners) {
			aListener.onLoadEnd();
		}
	}
}
