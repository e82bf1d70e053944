package com.garridor.video_edit.music;

/**
 * The recording lifecycle (start, pause, resume, stop and cancel) together with state, output path
 * and a listener for each transition and for progress.
 */
public interface RecorderController {
	void start();
	void stop();
	void cancel();
	void setListener(RecorderStateListener listener);
	void setOutputPath(String outPath);
	String getOutputPath();
	int getState();
	void pause();
	void resume();
	
	public interface RecorderStateListener{
		void onRecordStart();
		void onRecordStop();
		void onRecordCancel();
		void onRecordCompleteSave();
		void onRecordProgress(double time);
		void onRecordPause();
		void onRecordResume();
	}
	
}
