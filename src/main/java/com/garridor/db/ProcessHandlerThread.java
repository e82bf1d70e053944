package com.garridor.db;

import android.os.Looper;

import com.garridor.util.LogUtil;

class ProcessHandlerThread extends Thread{
	final ProcessWorkImpl processWork;
	ProcessHandlerThread (ProcessWorkImpl p){
		this.processWork = p;
	}
	@Override
	public void run() {
		LogUtil.info(processWork.TAG, "initProcessHandler...Thread....run()");
		// The handler runs on the looper of this thread
		Looper.prepare();
		// Until this assignment, isRunning is false and buildMessage cannot obtain messages.
		processWork.handler = ProcessHandler.getInstance();
		//Set the listener to handler.
		processWork.handler.setImageRequestManager(processWork.imageRequestManager);
		processWork.handler.setLocalStore(processWork.localStore);
		// Blocks for the thread's life and dispatches every queued request.
		Looper.loop();
	}
}
