/*
 * Error callback for group requests: it logs the error message and writes 1002 into the shared
 * response of the owning GroupOptAction, without sending any message itself.
 */
package com.garridor.video.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garridor.util.LogUtil;

class GroupOptErrorListener2 implements Response.ErrorListener {
    final GroupOptAction optAct;

    GroupOptErrorListener2(GroupOptAction optAct) {
        this.optAct = optAct;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.debug("GroupOptAct", "Error: " + error.getMessage());
        optAct.response.resCode = 1002;
    }
}
