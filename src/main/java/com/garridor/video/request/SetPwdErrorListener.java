/*
 * When the password request fails, writes 1002 into the bindResult created by bindThirdAccount and
 * posts it through sendBindResult, so the caller still gets a reply.
 */
package com.garridor.video.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garridor.util.LogUtil;

class SetPwdErrorListener implements Response.ErrorListener {
    final LoginAction loginAct;

    SetPwdErrorListener(LoginAction loginAct) {
        this.loginAct = loginAct;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.debug(LoginAction.TAG, "Error: " + error.getMessage());
        loginAct.bindResult.setResCode(1002);
        loginAct.sendBindResult();

    }
}
