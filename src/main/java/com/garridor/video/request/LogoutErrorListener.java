/*
 * On a failed logout request, logs the error, sets the shared loginResult code to 1002 and posts
 * it through sendLoginResult, so the caller still receives a result message.
 */
package com.garridor.video.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garridor.util.LogUtil;

class LogoutErrorListener implements Response.ErrorListener {
    final LoginAction loginAct;

    LogoutErrorListener(LoginAction loginAct) {
        this.loginAct = loginAct;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.debug(LoginAction.TAG, "Error: " + error.getMessage());
        loginAct.loginResult.resCode = 1002;
        loginAct.sendLoginResult();
    }
}
