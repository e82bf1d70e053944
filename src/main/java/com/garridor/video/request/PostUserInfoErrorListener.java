/*
 * Handles a network failure of the profile POST. It logs the error, shows the network-error toast
 * and reports code 1002 through the presenter, the same way a failed user-info fetch is reported.
 */
package com.garridor.video.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garridor.app.XKApplication;
import com.garridor.util.LogUtil;

class PostUserInfoErrorListener implements Response.ErrorListener {
    final UserInfoPresenter presenter;
    
    PostUserInfoErrorListener(UserInfoPresenter p) {
        presenter = p;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.debug(UserInfoPresenter.TAG, "Error: " + error.getMessage());
        XKApplication.toastNetErr();
        presenter.notifySaveError(1002);
    }

}
