/*
 * Receives the outcome of one image upload and records the hosted URL on the presenter's pending
 * UInfo. It then calls checkAndSubmit, which posts the profile once no local paths remain.
 */
package com.garridor.video.request;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.garridor.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;
import com.garridor.config.AppConstants;

class QiniuUploadCompletion implements UpCompletionHandler {

    final UserInfoPresenter presenter;
    /**
     * A value of 1 writes head_url and 2 writes page_url; any other value leaves both unchanged.
     */
    final int uploadType;

    QiniuUploadCompletion(UserInfoPresenter p, int type) {
        presenter = p;
        uploadType = type;
    }

    @Override
    public void complete(String key, ResponseInfo res, JSONObject resData){
        LogUtil.info(UserInfoPresenter.TAG, "complete ... res:" + res.statusCode);
        if (res.statusCode == 200) {
            LogUtil.info(UserInfoPresenter.TAG, "complete ... res data:" + resData.toString());
            try {
                String serverKey = resData.getString("key");
                // The upload was started with a null key, so the key used here comes from the
                // server's reply. The URL is that key appended to the configured image host.
                String fullImgUrl = AppConstants.hostUrl("http://images.example") + "/" + serverKey;
                if (uploadType == 1) {
                    presenter.userInfo.head_url = fullImgUrl;
                }else if (uploadType == 2) {
                    presenter.userInfo.page_url = fullImgUrl;
                }
                presenter.checkAndSubmit();
            } catch (JSONException e) {
                LogUtil.printException(UserInfoPresenter.TAG, e);
            }
        } else {
            presenter.notifySaveError(1001);
        }
    }
}
