/*
 * Runs one export on whatever thread executes it, handing the activity's two video paths to the
 * composer with the container's current template index and the given scale.
 */
package com.garridor.video_edit.shuangpin;

class ExportRunnable implements Runnable {

	final ShuangpinActivity activity;
	final boolean forward;
	final SplitScreenComposer exporter;
	final String outputPath;
	final float scale;

	ExportRunnable(ShuangpinActivity activity, boolean forward, SplitScreenComposer exporter, String outputPath,
			float scale) {
		super();
		this.activity = activity;
		this.forward = forward;
		this.exporter = exporter;
		this.outputPath = outputPath;
		this.scale = scale;
	}

	@Override
	public void run() {
		// When forward is false the paths swap, so path 2 fills the composer's first slot.
		if (forward) {
			exporter.compose(activity.mPath1, activity.mPath2, outputPath, activity.mContainer.getTemplate(),
					scale);
		} else {
			exporter.compose(activity.mPath2, activity.mPath1, outputPath, activity.mContainer.getTemplate(),
					scale);
		}
	}
}
