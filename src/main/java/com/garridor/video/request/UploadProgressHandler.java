/*
 * Progress callback for the SDK upload. It logs each update and passes the percentage straight to
 * the uploader's callback, without scaling or throttling.
 */
package com.garridor.video.request;

import com.qiniu.android.storage.UpProgressHandler;
import com.garridor.util.LogUtil;

class UploadProgressHandler implements UpProgressHandler {

    final VideoUploader uploader;

    UploadProgressHandler(VideoUploader videoUploader) {
        uploader = videoUploader;
    }

    @Override
    public void progress(String key, double percent) {
        LogUtil.info("UploadUtils", "progress...key:" + key + ",percent:" + percent);
        uploader.callback.onProgress(percent);
    }

}
