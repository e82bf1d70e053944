package com.garridor.video_edit.music;

import com.garridor.video_edit.record.AudioFrame;
import com.garridor.video_edit.record.AudioRecordThread;

/**
 * Passes each audio frame to the record task and adds up the recorded duration, but only while the
 * recorder is recording.
 */
class RecordProgressListener implements AudioRecordThread.AudioRecordListener {
	final MusicRecorder recorder;
	RecordProgressListener(MusicRecorder r){
		recorder = r;
	}
	
	@Override
	public void onAudioFrame(AudioFrame frame , double duration) {
		if (recorder.getState() == MusicRecorder.STATE_RECORDING ) {
			
			recorder.notifyRecordTask(2, frame);
			
			// 通知进度条
			recorder.progress += duration;
			recorder.handler.sendEmptyMessage(102);
		}
	}

	@Override
	public void onCaptureStart(long t) {
		// Progress restarts at zero for each new capture.
		recorder.progress = 0;
	}

}
