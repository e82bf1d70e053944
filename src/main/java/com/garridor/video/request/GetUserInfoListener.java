/*
 * Handles a successful user-info fetch by parsing the reply into a BaseUserInfoDto and caching it
 * in the presenter's data store. Unless callbackOnly is set, it also passes the info to
 * handleUserInfo so the handler receives it. A null parse result is reported as code 1001.
 */
package com.garridor.video.request;

import com.android.volley.Response;
import com.garridor.dto.BaseUserInfoDto;
import com.garridor.util.LogUtil;

class GetUserInfoListener implements Response.Listener<String> {
    final UserInfoPresenter presenter;
    /**
     * When true, the fetched info is only cached and no message reaches the presenter's handler.
     */
    final boolean callbackOnly;

    GetUserInfoListener(UserInfoPresenter p, boolean callbackOnly) {
        presenter = p;
        this.callbackOnly = callbackOnly;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }
    
    public void handleResponse(String response) {
        LogUtil.debug(UserInfoPresenter.TAG, "[onResponse]..." + response.toString());

        BaseUserInfoDto uInfo = BaseAction.parseResJson(response, BaseUserInfoDto.class);
        if (uInfo != null) {
            presenter.dataStore.saveUserInfo(uInfo);
            if (!callbackOnly) {
                presenter.handleUserInfo(uInfo);
            }
        } else {
            presenter.notifySaveError(1001);
        }
    }
}
