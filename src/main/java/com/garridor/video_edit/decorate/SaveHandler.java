/*
 * Hands each message's object, cast to a String output path, to the activity's endSave. An object
 * of any other type fails the cast.
 */
package com.garridor.video_edit.decorate;

import android.os.Handler;
import android.os.Message;

class SaveHandler extends Handler {
	final VideoDecorateActivity activity;
	
	SaveHandler(VideoDecorateActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.endSave((String) msg.obj);
	}
}
