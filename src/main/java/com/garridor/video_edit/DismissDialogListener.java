/*
 * Dialog button handler that only dismisses its dialog; the stored activity is not used.
 */
package com.garridor.video_edit;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final VideoEditActivity activity;

	DismissDialogListener(VideoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
