/*
 * Receives the top-users reply, hands the raw response and this listener to a new UserListLoader,
 * and starts that loader at once.
 */
package com.garridor.video.request;

import com.android.volley.Response;
import com.garridor.util.LogUtil;

class TopUserListResponseListener implements Response.Listener<String> {
    final UserListPresenter presenter;

    TopUserListResponseListener(UserListPresenter p) {
        this.presenter  = p;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }
    
    public void handleResponse(String response) {
        LogUtil.debug(UserListPresenter.TAG, "[onResponse]..." + response.toString());
        UserListLoader loader = new UserListLoader(this, response);
        loader.start();
    }

}
