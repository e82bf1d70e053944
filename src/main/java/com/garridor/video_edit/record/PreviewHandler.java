/*
 * Runs on the looper of the thread that built the recorder, because the no-argument Handler
 * constructor binds to that thread. It turns recorder messages into listener calls: 100 means the
 * file is saved, 101 means recording has started and 102 means progress.
 */
package com.garridor.video_edit.record;

import android.os.Handler;
import android.os.Message;

/***********************************************************
 * @Title:PreviewHandler.java
 * @Description:录制状态消息Handler
 **********************************************************/
class PreviewHandler extends Handler {
    final  RecorderImpl owner;

    PreviewHandler(RecorderImpl recorder) {
        super();
        owner = recorder;
    }

    public void handleMessage(Message msg) {
        // On save, any camera still open is released before the listener gets the output path, so
        // the listener can reopen the camera.
        if (msg.what == 100) {
            if (owner.camera != null) {
                owner.camera.release();
                owner.camera = null;
            }

            if (owner.listener != null) {
                owner.listener.onRecordCompleteSave(owner.outputPath);
            }
        } else if (msg.what == 101) {
            if (owner.listener != null) {
                owner.listener.onRecordStart();
            }
        } else if (msg.what == 102) {
            if (owner.listener != null) {
                // Progress reports the total seconds of audio accumulated so far, not wall-clock
                // time.
                owner.listener.onRecordProgress(owner.recordedSeconds);
            }
        }
    }
}
