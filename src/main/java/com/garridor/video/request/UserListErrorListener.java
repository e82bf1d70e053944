/*
 * Handles a network failure of fetchUserList. It sets the shared result's resCode to 1002 and
 * delivers it, leaving any list stored earlier as it is.
 */
package com.garridor.video.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garridor.util.LogUtil;

class UserListErrorListener implements Response.ErrorListener {
    final UserListPresenter presenter;
    
    UserListErrorListener(UserListPresenter p) {
        presenter = p;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.debug(UserListPresenter.TAG, "Error: " + error.getMessage());
        presenter.userList.resCode = 1002;
        presenter.deliverResult(presenter.userList);
    }
}
