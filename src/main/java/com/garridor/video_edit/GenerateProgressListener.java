/*
 * Receives mixing progress, shows it as a percentage in the progress text, and keeps playback
 * halted while the output is generated.
 */
package com.garridor.video_edit;

class GenerateProgressListener implements AudioMixHelper.ProgressListener {
	final VideoEditActivity activity;

	GenerateProgressListener(VideoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress(float progress) {
		// Values above 1 are clamped, so 1.3 shows 100 and 0.457 truncates to 45.
		int percent = (int) (100.0F * (progress > 1.0F ? 1.0F : progress));
		VideoHelper.updateProgressText(String.format("正在生成...%d%%", new Object[] { Integer.valueOf(percent) }));
		if (this.activity.mPlayer != null) {
			this.activity.mPlayer.pause();
		}
		if (this.activity.mAudioPlayer != null)
			this.activity.mAudioPlayer.stop();
	}
}
