/*
 * Handles a network failure while requesting an upload token. It logs the error, shows the
 * network-error toast and reports code 1002, so no file upload or profile post follows.
 */
package com.garridor.video.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garridor.app.XKApplication;
import com.garridor.util.LogUtil;

class UploadTokenErrorListener2 implements Response.ErrorListener {
    
    final UserInfoPresenter presenter;

    UploadTokenErrorListener2(UserInfoPresenter p) {
        presenter = p;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.info(UserInfoPresenter.TAG, "dealUploadVideo getUploadToken..err:" + error.toString());
        XKApplication.toastNetErr();
        presenter.notifySaveError(1002);
    }

}
