/*
 * Completion callback for a file upload through the Qiniu SDK. On success it joins the configured
 * media host and the returned key into a URL and passes it on. A 401 restarts the token request,
 * and any other failure reports error 1001.
 */
package com.garridor.video.request;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.garridor.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;
import com.garridor.config.AppConstants;

class UploadCompletionHandler implements UpCompletionHandler {

    /**
     * Holds the callback and the retryCount that UploadTokenListener also uses, so token failures
     * and 401 retries share one budget.
     */
    final VideoUploader uploader;
    final String filePath;

    UploadCompletionHandler(VideoUploader videoUploader, String path) {
        uploader = videoUploader;
        filePath = path;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject res) {
        LogUtil.info("UploadUtils", "complete ... res:" + info.statusCode);

        if (info.isOK()) {
            LogUtil.info("UploadUtils", "complete ... res data:" + res.toString());
            try {
                // For example, a returned key "abc" yields the host followed by "/abc". A missing
                // key throws and is only logged, so no callback fires.
                String fileKey = AppConstants.hostUrl("http://media.example") + "/" + res.getString("key");
                uploader.callback.onSuccess(fileKey);

            } catch (JSONException e) {
                LogUtil.printException("UploadUtils", e);
            }
        } else {
            if (info.statusCode == 401) {
                // token rejected: fetch a new one, at most 3 times
                if (uploader.retryCount < 3) {
                    uploader.requestUploadToken(filePath);
                    uploader.retryCount++;
                } else {
                    uploader.callback.onError(1001);
                }
            } else {
                uploader.callback.onError(1001);
            }

        }

    }
}
