/*
 * Runnable posted to the UI thread that tells UploadManager2 whether the token request succeeded
 * for the result's video path. The listener reference is stored but not read.
 */
package com.garridor.video.request;

import com.garridor.service.XkService;
import com.garridor.upload.UploadManager2;

class UploadSuccessRunnable implements Runnable {
    final UploadServiceListener listener;
    final XkService.UploadResult result;
    final boolean success;

    UploadSuccessRunnable(UploadServiceListener listener, XkService.UploadResult result, boolean isSuc) {
        this.listener = listener;
        this.result = result;
        this.success = isSuc;
    }

    @Override
    public void run() {
        UploadManager2.getInstance().notifyUploadTokenRes(result.request.videoDto.getVideoPath(), success);
    }
}
