/*
 * Receives a fetchUserList reply and parses it on a new UserListParseThread for each response. It
 * keeps the original query so that thread can decide whether to merge and mark followed users.
 */
package com.garridor.video.request;

import com.android.volley.Response;
import com.garridor.db.UserProtocol;
import com.garridor.util.LogUtil;

class UserListResponseListener implements Response.Listener<String> {
    
    final UserListPresenter presenter;
    final UserProtocol.GetUserListReq query;

    UserListResponseListener(UserListPresenter p, UserProtocol.GetUserListReq query) {
        this.presenter  = p;
        this.query =  query;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }
    
    public void handleResponse(String response) {
        LogUtil.debug(UserListPresenter.TAG, "[onResponse]..." + response.toString());
        Thread t = new UserListParseThread(this, response);
        t.start();
    }
}
