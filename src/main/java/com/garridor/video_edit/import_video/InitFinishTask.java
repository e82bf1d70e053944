/*
 * Calls onInitFinish on the scanner's listener, doing nothing when no listener has been set.
 */
package com.garridor.video_edit.import_video;

class InitFinishTask implements Runnable {
	final VideoScanner scanner;
	
	InitFinishTask(VideoScanner scanner) {
		this.scanner = scanner;
	}
	public void run() {
		if (scanner.listener != null) {
			scanner.listener.onInitFinish();
		}
	}
}
