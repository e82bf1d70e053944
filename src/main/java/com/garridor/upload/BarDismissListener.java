/*
 * Hides the upload bar when tapped and sets custSetGone so later progress updates leave it hidden.
 */
package com.garridor.upload;

import android.view.View;

class BarDismissListener implements View.OnClickListener {

	final UploadBar bar;

	BarDismissListener(UploadBar bar) {
		super();
		this.bar = bar;
	}

	@Override
	public void onClick(View v) {
		bar.setVisibility(View.GONE);
		bar.custSetGone = true;
	}

}
