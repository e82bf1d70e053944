package com.garridor.video.request;

import com.android.volley.Response;
import com.garridor.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the upload token and starts the file upload for the path and type this listener was
 * created with.
 */
class UploadTokenListener2 implements Response.Listener<String>  {

    final UserInfoPresenter presenter;
    final String filePath;
    final int uploadType;

    UploadTokenListener2(UserInfoPresenter p, String filePath, int type) {
        this.presenter = p;
        this.filePath = filePath;
        this.uploadType = type;
    }

    @Override
    public void onResponse(String response) {
        handleUploadToken(response);
    }
    
    /**
     * The reply's content is a JSON string, and up_tk is read from inside it. video_id must also
     * be present, or getLong throws and the upload is skipped. A parse failure is logged and
     * reported to the presenter as a save error.
     */
    public void handleUploadToken(String res) {
        LogUtil.info(UserInfoPresenter.TAG, "dealUploadVideo getUploadToken..res received");
        boolean suc = BaseAction.checkResCode(res);
        if (suc) {
            try {
                JSONObject obj = new JSONObject(res);
                String content = obj.getString("content");
                JSONObject content_obj = new JSONObject(content);
                String up_token = content_obj.getString("up_tk");
                long video_id = content_obj.getLong("video_id");
                LogUtil.info(UserInfoPresenter.TAG, "[dealUploadVideo...] video_id:" + video_id);
                presenter.uploadToQiniu(up_token, filePath, uploadType);
            } catch (JSONException e) {
                LogUtil.printException(UserInfoPresenter.TAG, e);
                presenter.notifySaveError(1001);
            }

        } else {
            presenter.notifySaveError(1001);
        }
    }
}
