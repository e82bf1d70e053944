package com.garridor.video_edit.music;

import com.garridor.video_edit.record.RecordTaskThread;

/**
 * Turns record-task start and finish callbacks into handler messages 101 and 100 for the recorder.
 */
class RecordTaskListener implements RecordTaskThread.RecordListener {
	final MusicRecorder recorder;
	
	RecordTaskListener(MusicRecorder r){
		recorder = r;
	}
	@Override
	public void onFinished() {
		recorder.handler.sendEmptyMessage(100);
	}
	@Override
	public void onStarted() {
		recorder.handler.sendEmptyMessage(101);
	}
}
