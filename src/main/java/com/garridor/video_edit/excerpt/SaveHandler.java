/*
 * Runs on the thread that created it when SaveThread posts its message, ignoring the message's
 * content. It closes the progress dialog, returns the exported video path as an OK result and
 * finishes the activity.
 */
package com.garridor.video_edit.excerpt;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.garridor.video_edit.VideoHelper;

class SaveHandler extends Handler {
	final String path;
	final ExcerptActivity activity;
	
	SaveHandler(ExcerptActivity activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	@Override
	public void handleMessage(Message msg) {
		VideoHelper.dismissProgress();
		Intent i = new Intent();
		i.putExtra("path", path);
		activity.setResult(Activity.RESULT_OK, i);
		activity.finish();
	}
}
