/*
 * Maps the logout reply onto the shared loginResult: 1 when the code check passes, 1001 when it
 * fails. The result is posted in both cases through sendLoginResult, which uses the resType of the
 * stored logout request.
 */
package com.garridor.video.request;

import com.android.volley.Response;
import com.garridor.util.LogUtil;

class LogoutResponseListener implements Response.Listener<String> {
    final LoginAction loginAct;

    LogoutResponseListener(LoginAction loginAct) {
        this.loginAct = loginAct;
    }

    @Override
    public void onResponse(String response) {
        handleResult(response);
    }

    public void handleResult(String response) {
        LogUtil.debug(LoginAction.TAG, "[onResponse]..." + response.toString());
        boolean resCode = BaseAction.checkResCode(response);
        if (resCode) {
            loginAct.loginResult.resCode = 1;
        } else {
            loginAct.loginResult.resCode = 1001;
        }
        loginAct.sendLoginResult();
    }
}
