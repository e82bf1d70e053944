/*
 * Volley error callback for the upload token request. It logs the error and reports code 1002
 * straight away, with none of the retrying used for a failed result code.
 */
package com.garridor.video.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garridor.util.LogUtil;

class UploadTokenErrorListener implements Response.ErrorListener {

    final VideoUploader uploader;

    UploadTokenErrorListener(VideoUploader videoUploader) {
        uploader = videoUploader;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.info("UploadUtils", "dealUploadVideo getUploadToken..err:" + error.toString());
        uploader.callback.onError(1002);
    }
}
