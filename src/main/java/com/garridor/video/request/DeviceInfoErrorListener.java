/*
 * Volley error callback for DeviceInfoLoader: it logs the error, sets result code 1002 on the
 * loader's pending message and has the loader send its result.
 */
package com.garridor.video.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garridor.util.LogUtil;

class DeviceInfoErrorListener implements Response.ErrorListener {
    final DeviceInfoLoader owner;

    DeviceInfoErrorListener(DeviceInfoLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.debug("DeviceInfoOpt", "Error: " + error.getMessage());
        owner.message.resCode = 1002;
        owner.sendResult();
    }
}
