/*
 * When the Sina profile request fails, logs the error, writes 1002 into bindResult and posts it
 * through sendBindResult, so the bind caller still gets a reply.
 */
package com.garridor.video.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garridor.util.LogUtil;

class SinaUInfoErrorListener implements Response.ErrorListener {
    final LoginAction loginAct;

    SinaUInfoErrorListener(LoginAction loginAct) {
        this.loginAct = loginAct;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.debug(LoginAction.TAG, "Error: " + error.getMessage());
        loginAct.bindResult.resCode = 1002;
        loginAct.sendBindResult();
    }
}
