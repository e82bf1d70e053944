/*
 * Makes the publish activity's publish button both clickable and enabled again.
 */
package com.garridor.video_edit;

class EnablePublishButtonTask implements Runnable {
	final VideoPublishActivity activity;

	EnablePublishButtonTask(VideoPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.publishVideoBtn.setClickable(true);
		this.activity.publishVideoBtn.setEnabled(true);
	}
}
