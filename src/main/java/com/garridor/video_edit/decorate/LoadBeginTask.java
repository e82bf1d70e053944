/*
 * Calls onLoadBegin on every FrameManager listener, in the order they were registered.
 */
package com.garridor.video_edit.decorate;

class LoadBeginTask implements Runnable {
	final FrameManager frameManager;

	LoadBeginTask(FrameManager frameManager) {
		this.frameManager = frameManager;
	}

	@Override
	public void run() {
		for (FrameManager.FrameListener aListener: frameManager.listeners) {
			aListener.onLoadBegin();
		}
	}
}
