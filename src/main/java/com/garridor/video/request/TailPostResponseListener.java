/*
 * Handles the reply to a tail post and posts the shared tailResult once on either branch.
 */
package com.garridor.video.request;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.garridor.util.LogUtil;

class TailPostResponseListener implements Response.Listener<String> {
    final TailOptAction tailAct;
    final long videoId;

    TailPostResponseListener(TailOptAction tailAct, long videoId) {
        this.tailAct = tailAct;
        this.videoId = videoId;
    }

    @Override
    public void onResponse(String response) {
        handleResult(response);
    }

    public void handleResult(String response) {
        LogUtil.debug(TailOptAction.TAG, "[onResponse]..." + response.toString());
        boolean resCode = BaseAction.checkResCode(response);
        if (resCode) {
            // The floor value in the reply becomes the result's code, e.g. floor 4 gives
            // setCode(4); fastjson's getIntValue reads a missing floor as 0.
            JSONObject obj = BaseAction.parseResObject(response);
            int floor = obj.getIntValue("floor");
            tailAct.tailResult.resCode = 1;
            tailAct.tailResult.setCode(floor);
            tailAct.sendTailResult(tailAct.tailResult);
            // The local tail count of the host video is raised only after the result has been
            // posted.
            tailAct.dataStore.incTailNum(videoId);
        } else {
            // Server code 210 is reported as 201, 801 passes through as 801, and any other code
            // becomes 1001.
            int code = BaseAction.getResCode(response);
            if (code == 210) {
                tailAct.tailResult.resCode = 201;
            } else if (code == 801) {
                tailAct.tailResult.resCode = 801;
            } else {
                tailAct.tailResult.resCode = 1001;
            }
            tailAct.sendTailResult(tailAct.tailResult);
        }
    }
}
