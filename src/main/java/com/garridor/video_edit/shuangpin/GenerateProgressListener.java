/*
 * Relays composer progress to the shared progress text as a whole percentage, treating progress as
 * a fraction: 0.456 truncates to 45.
 */
package com.garridor.video_edit.shuangpin;

import com.garridor.video_edit.VideoHelper;

class GenerateProgressListener implements SplitScreenComposer.ProgressListener {

	final ShuangpinActivity activity;

	GenerateProgressListener(ShuangpinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress(float progress) {
		VideoHelper.updateProgressText(String.format("已生成%d%%", (int) (progress * 100)));
	}
}
