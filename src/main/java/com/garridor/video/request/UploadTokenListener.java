/*
 * Handles the upload token response. On a passing result code it reads the token and starts the
 * file upload. On a failing code or malformed JSON it requests a new token while retries remain,
 * then reports 1001.
 */
package com.garridor.video.request;

import com.android.volley.Response;
import com.garridor.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

class UploadTokenListener implements Response.Listener<String> {
    final VideoUploader uploader;
    final String filePath;

    UploadTokenListener(VideoUploader uploader, String videoPath) {
        this.uploader = uploader;
        this.filePath = videoPath;
    }

    @Override
    public void onResponse(String response) {
        handleTokenResponse(response);
    }

    public void handleTokenResponse(String response) {
        LogUtil.info("UploadUtils", "dealUploadVideo getUploadToken..res received");

        if (BaseAction.checkResCode(response)) {
            try {
                JSONObject json = new JSONObject(response);
                // The token sits one level down: content is read as a string and parsed again. For
                // example, content holding {"up_tk":"t"} yields token t.
                String context = json.getString("content");
                JSONObject jsonCon = new JSONObject(context);
                String upToken = jsonCon.getString("up_tk");
                // video_id is only logged, so a missing value does not stop the upload.
                long videoId = jsonCon.optLong("video_id");
                LogUtil.info("UploadUtils", "[dealUploadVideo...] video_id:" + videoId);
                uploader.doUploadFile(upToken, filePath);
            } catch (JSONException e) {
                LogUtil.printException("UploadUtils", e);
                // Trace: retryCount starts at 0, and failures at counts 0, 1 and 2 each send
                // another request. The failure seen at count 3 reports 1001, so at most four token
                // requests go out.
                if (uploader.retryCount < 3) {
                    uploader.requestUploadToken(filePath);
                    uploader.retryCount++;
                } else {
                    uploader.callback.onError(1001);
                }
            }
        } else { // something error.
            // retry at most 3 times
            if (uploader.retryCount < 3) {
                uploader.requestUploadToken(filePath);
                uploader.retryCount++;
            } else {
                uploader.callback.onError(1001);
            }
        }
    }

}
