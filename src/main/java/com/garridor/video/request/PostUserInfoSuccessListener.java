/*
 * Reads the reply to the profile POST and then either refreshes the current user's info from the
 * server or reports a save error.
 */
package com.garridor.video.request;

import com.android.volley.Response;
import com.garridor.app.CurrentUserStore;
import com.garridor.util.LogUtil;

class PostUserInfoSuccessListener implements Response.Listener<String> {

    final UserInfoPresenter presenter;

    PostUserInfoSuccessListener(UserInfoPresenter p) {
        presenter  = p;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }
    
    public void handleResponse(String response) {
        LogUtil.debug(UserInfoPresenter.TAG, "[onResponse]..." + response.toString());
        // A result of 0 calls getUserInfo for the current user id with callbackOnly false, so the
        // saved info is cached and delivered. A result of 900 is reported as 301, and anything
        // else as 1001.
        int resCode = presenter.handleResult(response);
        if (resCode == 0) {
            long uId = CurrentUserStore.getInstance().getCurrUserId();
            presenter.getUserInfo(uId, false);
        } else if (resCode == 900) {
            presenter.notifySaveError(301);
        } else {
            presenter.notifySaveError(1001);
        }
    }
}
