/*
 * An Android bound service that uploads a video in two steps. It POSTs the request body to
 * tokenUrl through a Volley queue to get an upload token, then puts the file to Qiniu storage with
 * that token. Clients bind, register one UploadCallback, and call startUpload. The Token and
 * Upload helper classes handle the network callbacks and call back into the package-private
 * methods here, which wrap each event in a new UploadResult. Token retries and file retries share
 * one retryCount per request, capped by maxRetryCnt, and events are dropped while no callback is
 * registered.
 */
package com.garridor.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.android.volley.Request;
import com.garridor.app.XKApplication;
import com.garridor.db.image.ImageRequestManager;
import com.garridor.dto.PublishVideoDto;
import com.garridor.util.CommonUtils;
import com.garridor.util.EventReporter;
import com.garridor.util.LogUtil;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.garridor.config.AppConstants;

public class XkService extends Service {
    private static final String TAG = "XkService";
    /**
     * Package-private so the helper classes can read it. Their checks use >=, so a value of 3
     * allows retries at counts 0, 1 and 2.
     */
    int maxRetryCnt = 3;// 最大重试次数

    /**
     * Created in onCreate, so uploadFile depends on onCreate having run first.
     */
    UploadManager uploadManager;
    /**
     * Carries only the token requests in this service.
     */
    protected ImageRequestManager netActionsHandler;
    /**
     * Holds one callback at a time; registering a new one replaces the previous one.
     */
    private UploadCallback uploadCallback;

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new binder, but every binder writes the same callback field.
        return new UploadBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.info(TAG, "onCreate...");
        netActionsHandler = ImageRequestManager
                .getInstance(getApplicationContext());
        uploadManager = new UploadManager(AppConstants.uploadConfig());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.info(TAG, "onStartCommand...");
        return super.onStartCommand(intent, flags, startId);
    }

    private void doUploadVideo(final UploadRequest videoUpload) {
        EventReporter.reportEvent(XKApplication.getContext(),
                "upload_video_action");
        // Apart from the analytics event, the upload is driven entirely by the token request
        // chain.
        requestUploadToken(videoUpload);
    }

    /**
     * Called for the first attempt and for every token retry. Each call builds a fresh
     * TokenRequest and listeners bound to the same UploadRequest.
     */
    final void requestUploadToken(final UploadRequest videoUpload) {
        LogUtil.info(TAG, "[requestUploadToken]...start");
        String url = videoUpload.tokenUrl;
        LogUtil.info(TAG, "[requestUploadToken]...url:" + url);
        EventReporter.reportEvent(XKApplication.getContext(),
                "upload_to_get_token");
        TokenResponseListener responseListener = new TokenResponseListener(
                this, videoUpload);
        TokenErrorListener errorListener = new TokenErrorListener(this,
                videoUpload);
        TokenRequest request = new TokenRequest(this, Request.Method.POST, url,
                responseListener, errorListener, videoUpload);
        netActionsHandler.addRequest(request, "");
    }

    /**
     * Called after a token success and for each retryable put failure. The put is given no key.
     */
    final void uploadFile(String upToken, String filepath,
                          final UploadRequest videoUpload) {
        LogUtil.info(TAG, "uploadFile....filePath:" + filepath);
        EventReporter.reportEvent(XKApplication.getContext(),
                "upload_file_begin");
        CommonUtils.logThreadInfo("uploadFile start..");
        // The UploadOptions carry only the progress handler; the other options are null or false.
        uploadManager.put(filepath, null, upToken, new UploadCompleteHandler(
                        this, videoUpload, upToken, filepath),
                new UploadOptions(null, null, false, new UploadProgressHandler(
                        this, videoUpload), null));
    }

    /**
     * resault is forwarded unchanged. TokenResultHandler passes true before starting the put,
     * while its failure paths and TokenErrorListener pass false.
     */
    final void onGetUpTokenRes(UploadRequest videoUploadReq, boolean resault) {
        if (uploadCallback != null) {
            // A new UploadResult is made for each event, and nothing here sets its status or
            // progress, so both keep their defaults of 0.
            UploadResult uploadVideoRes = new UploadResult(videoUploadReq);
            uploadCallback.onTokenResult(uploadVideoRes, resault);
        }
    }

    final void onUploadVideoProcess(UploadRequest videoUploadReq,
                              double absoluteProgress) {
        if (uploadCallback != null) {
            UploadResult uploadVideoRes = new UploadResult(videoUploadReq);
            uploadCallback.onProgress(uploadVideoRes, absoluteProgress);
        }
    }

    /**
     * Called only after the put succeeded and the body reported code 0, with the cover URL already
     * stored on the dto.
     */
    final void onUploadVideoSuc(UploadRequest videoUploadReq) {
        if (uploadCallback != null) {
            UploadResult uploadVideoRes = new UploadResult(videoUploadReq);
            uploadCallback.onResult(uploadVideoRes);
        }
    }

    /**
     * Reached from both the file-upload failures and the exhausted retries in UploadResultHandler.
     */
    final void onUploadVideoFaild(UploadRequest videoUploadReq) {
        if (uploadCallback != null) {
            UploadResult uploadVideoRes = new UploadResult(videoUploadReq);
            uploadCallback.onFailed(uploadVideoRes);
        }
    }

    /**
     * Mutable per-upload state shared by every attempt. The helpers increment retryCount, and
     * TokenResultHandler stores the video id on videoDto.
     */
    public static class UploadRequest {
        public byte[] body;
        public int retryCount = 0;
        /**
         * Set from the clock when the request object is created; only toString reads it here.
         */
        public long requestId = System.currentTimeMillis();
        public PublishVideoDto videoDto;
        public String tokenUrl;

        @Override
        public String toString() {
            return "uploadVideoReq [retryCnt=" + retryCount + ", reqId="
                    + requestId + ", videoDto=" + videoDto + ", getTokenUrl="
                    + tokenUrl + "]";
        }
    }

    /**
     * The object handed to UploadCallback. Its request field links back to the original
     * UploadRequest.
     */
    public static class UploadResult {
        public static final int CODE_START = 0x3e9;
        public static final int CODE_TOKEN_OK = 0x7d1;
        public static final int CODE_SUCCESS = 0x7d2;
        public static final int CODE_FAILED = 0x7d3;
        public int status;
        public double progress = 0;
        public UploadRequest request;

        public UploadResult(UploadRequest orinReq) {
            this.request = orinReq;
        }

        @Override
        public String toString() {
            return "uploadVideoRes [orignReq=" + request + ", uploadStatus="
                    + status + ", uploadFileProcess=" + progress + "]";
        }
    }

    class UploadBinder extends Binder implements UploadServiceApi {

        @Override
        public void startUpload(UploadRequest videoUploadReq) {
            // Returns as soon as the token request is queued; results arrive later through the
            // callback.
            doUploadVideo(videoUploadReq);
        }

        @Override
        public void cancelUpload() {
        }

        @Override
        public void registerCallback(UploadCallback callback) {
            uploadCallback = callback;
        }

        /**
         * Clears the single callback regardless of which callback is passed in.
         */
        @Override
        public void unregisterCallback(UploadCallback callback) {
            uploadCallback = null;
        }

    }
}
