/*
 * Receives upload service events for one VideoUploadTask. Each event is first matched against the
 * task's current request id, and events for any other request are ignored.
 */
package com.garridor.video.request;

import android.os.Message;

import com.garridor.app.XKApplication;
import com.garridor.service.UploadCallback;
import com.garridor.service.XkService;
import com.garridor.util.LogUtil;

class UploadServiceListener implements UploadCallback {
    final VideoUploadTask task;

    UploadServiceListener(VideoUploadTask task) {
        this.task = task;
    }

    @Override
    public void onTokenResult(XkService.UploadResult result, boolean isSuc) {
        LogUtil.info("UploadVideoAct", "onUploadVideoTokenRes...res:" + result + ",suc:" + isSuc);
        if (task.isCurrentTask(result)) {
            // Token results go to UploadManager2 on the UI thread.
            XKApplication.postToUiThread(new UploadSuccessRunnable(this, result, isSuc));
        }
    }

    @Override
    public void onResult(XkService.UploadResult result) {
        LogUtil.info("UploadVideoAct", "onUploadVideoSuc...res:" + result);
        if (task.isCurrentTask(result)) {
            // The DTO carried by the result replaces the task's own, so the share step works on
            // it.
            task.publishVideo = result.request.videoDto;
            task.onUploadShared(task.publishVideo.getVideoPath());
        }

    }

    @Override
    public void onProgress(XkService.UploadResult result, double prog) {
        LogUtil.info("UploadVideoAct", "onUploadVideoProcess...res:" + result);
        if (task.isCurrentTask(result)) {
            // Progress is narrowed from double to float and stored before the message is sent, so
            // the receiver can read it through getProgress.
            task.progress = (float) prog;
            Message msg = task.handler.obtainMessage();
            msg.what = task.msgWhat;
            msg.arg1 = VideoUploadTask.MSG_PROGRESS;
            msg.obj = task;
            msg.sendToTarget();
        }
    }

    @Override
    public void onFailed(XkService.UploadResult result) {
        if (task.isCurrentTask(result)) {
            // Failure and success both go back through the task, which releases the service
            // binding before it posts its runnable.
            task.onUploadFailed(result.request.videoDto.getVideoPath());
        }
    }

}
