/*
 * Receives the video user-list reply and starts a new VideoUserListParseThread for each response,
 * so parsing and follow lookups run on that thread.
 */
package com.garridor.video.request;

import com.android.volley.Response;
import com.garridor.util.LogUtil;

class VideoUserListResponseListener implements Response.Listener<String> {
    
    final UserListPresenter presenter;

    VideoUserListResponseListener(UserListPresenter p) {
        this.presenter  = p;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }
    
    public void handleResponse(String response) {
        LogUtil.debug(UserListPresenter.TAG, "[onResponse]..." + response.toString());
        Thread t = new VideoUserListParseThread(this, response);
        t.start();
    }

}
