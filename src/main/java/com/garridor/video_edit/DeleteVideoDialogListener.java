/*
 * Dialog button handler that deletes the activity's current video file, closes the dialog and
 * finishes the activity.
 */
package com.garridor.video_edit;

import android.content.DialogInterface;

import java.io.File;

class DeleteVideoDialogListener implements DialogInterface.OnClickListener {
	final VideoEditActivity activity;

	DeleteVideoDialogListener(VideoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new File(this.activity.getVideoPath()).delete();
		dialog.dismiss();
		this.activity.finish();
	}
}
