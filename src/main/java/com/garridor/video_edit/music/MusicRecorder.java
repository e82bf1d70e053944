/*
 * Runs audio recording as a three-state machine: idle, recording and paused. start launches a
 * RecordTaskThread that writes to the output path and an AudioRecordThread, whose frames
 * RecordProgressListener passes on to that task. Task and progress events come back through
 * RecordHandler to the RecorderStateListener. Call setOutputPath and setListener first, because
 * start uses the path and stop, cancel, pause and resume call the listener directly.
 */
package com.garridor.video_edit.music;

import android.os.Handler;

import com.garridor.video_edit.record.AudioRecordThread;
import com.garridor.video_edit.record.RecordTaskThread;

public class MusicRecorder implements RecorderController {
	public static final int STATE_IDLE = 0;
	public static final int STATE_RECORDING = 1;
	public static final int STATE_PAUSED = 2;
	
	private Integer state = STATE_IDLE;
	/**
	 * Total duration of the recorded frames, reset when capture starts and read by RecordHandler
	 * for each progress update.
	 */
	double progress = 0.0;
	RecorderStateListener listener;
	private RecordTaskThread recordTask;
	private AudioRecordThread audioRecorder;
	private String outputPath;
	
	private static final int MSG_COMPLETE_SAVE = 100; 
	private static final int MSG_START = 101; 
	private static final int MSG_PROGRESS = 102; 
	Handler handler = new RecordHandler(this);
	
	private void startRecordTask(){
		recordTask = new RecordTaskThread(new RecordTaskListener(this), null , 0.0f , outputPath , false);
		recordTask.start();
	}
	
	@Override
	 public void start() {
		int curState = getState();
		// start does nothing unless the recorder is idle, so a second call while recording does
		// not start more threads.
		if (curState == STATE_IDLE) {
			
			startRecordTask();
			// The record task receives its first message before audio capture begins.
			notifyRecordTask(0, 0);
			
			audioRecorder = new AudioRecordThread(new RecordProgressListener(this));
			audioRecorder.start();
			setState(STATE_RECORDING);
		}
	}
	
	final void notifyRecordTask(int type, Object obj){
		if (recordTask != null) {
			recordTask.postMessage(type, obj);
		}
	}
	
	@Override
	public void stop() {
		int curState = getState();
		// stop also ends a paused recording and returns the state to idle, so start can run again.
		if (curState == STATE_RECORDING || curState == STATE_PAUSED) {
			audioRecorder.stopRecording();
			notifyRecordTask(3, null);
			setState(STATE_IDLE);
			listener.onRecordStop();
		}
	} 
	
	@Override
	public void cancel() {
		int curState = getState();
		if (curState == STATE_RECORDING || curState == STATE_PAUSED) {
			if (recordTask != null) {
				// Queued work is cleared before the removal request is posted.
				recordTask.clearQueue();
			}
			
			audioRecorder.stopRecording();
			// ask the record task to remove its output file
			notifyRecordTask(4 , recordTask.getPath());
			setState(STATE_IDLE);
			listener.onRecordCancel();
		}
	}

	@Override
	public void setListener(RecorderStateListener listener) {
		this.listener = listener;
	}

	@Override
	public void setOutputPath(String path) {
		this.outputPath = path;
	}

	@Override
	public String getOutputPath() {
		return outputPath;
	}

	@Override
	public int getState() {
		// Access is synchronized because the frame callback in RecordProgressListener checks the
		// state as well.
		synchronized (this) {
			return state;
		}
	}
	
	private void setState(int state){
		synchronized (this) {
			this.state = state;
		}
	}

	@Override
	public void pause() {
		int curState = getState();
		if (curState == STATE_RECORDING) {
			if (audioRecorder != null) {
				// Pausing only sets a flag on the audio thread; any frames that still arrive are
				// dropped because the state is no longer recording.
				audioRecorder.setPaused(true);
			}
			
			setState(STATE_PAUSED);
			listener.onRecordPause();
		}
	}

	@Override
	public void resume() {
		int curState = getState();
		if (curState == STATE_PAUSED) {
			if (audioRecorder != null) {
				audioRecorder.setPaused(false);
			}
			
			setState(STATE_RECORDING);
			listener.onRecordResume();
		}
	}
}
