/*
 * Handles a network failure of the user-info fetch. It logs the error message, shows the app's
 * network-error toast and reports code 1002 to the presenter's handler.
 */
package com.garridor.video.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garridor.app.XKApplication;
import com.garridor.util.LogUtil;

class GetUserInfoErrorListener implements Response.ErrorListener {
    final UserInfoPresenter presenter;
    
    GetUserInfoErrorListener(UserInfoPresenter p) {
        presenter = p;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.debug(UserInfoPresenter.TAG, "Error: " + error.getMessage());
        XKApplication.toastNetErr();
        presenter.notifySaveError(1002);
    }
}
