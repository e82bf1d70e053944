/*
 * Shows the shared progress dialog on the edit activity with the generating text at 0 percent.
 */
package com.garridor.video_edit;

class ShowGeneratingTask implements Runnable {
	final VideoEditActivity activity;

	ShowGeneratingTask(VideoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		VideoHelper.showProgress(this.activity, "正在生成...0%");
	}
}
