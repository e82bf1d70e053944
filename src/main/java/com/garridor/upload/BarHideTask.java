/*
 * Hides the given upload bar when run; UploadBar posts it two seconds after a success or failure.
 */
package com.garridor.upload;

import android.view.View;

class BarHideTask implements Runnable {

	final UploadBar bar;

	BarHideTask(UploadBar bar) {
		super();
		this.bar = bar;
	}

	@Override
	public void run() {
		bar.setVisibility(View.GONE);
	}

}
