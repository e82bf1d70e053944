/*
 * Dialog button handler that dismisses the dialog and then finishes the VideoPublishActivity it
 * was built with.
 */
package com.garridor.video_edit;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
	
	final VideoPublishActivity activity;
	
	FinishOnClickListener(VideoPublishActivity act) {
		activity=act;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
		activity.finish();
	}
	
}
