package com.garridor.video_edit.music;

import android.os.Handler;
import android.os.Message;

/**
 * Passes recorder events to the RecorderStateListener on this handler's thread; only progress
 * updates check for a missing listener.
 */
class RecordHandler extends Handler{
	final MusicRecorder recorder;
	RecordHandler(MusicRecorder r){
		this.recorder = r;
	}
	// 100: save complete, 101: record started, 102: progress update
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 100) {
			recorder.listener.onRecordCompleteSave();
		}else if (msg.what == 101) {
			recorder.listener.onRecordStart();
		}else if (msg.what == 102) {
			if(recorder.listener != null){
				recorder.listener.onRecordProgress(recorder.progress);
			}
		}
	}
}
