/*
 * POST request for attaching a tail video to a host video at a floor. It is built from three
 * values fixed at construction, which are serialised to a UTF-8 JSON body when the body is
 * requested.
 */
package com.garridor.video.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.garridor.util.LogUtil;

import org.json.JSONObject;

class TailPostRequest extends StringRequest {
    final TailOptAction tailAct;

    final long hostVideoId;
    // 视频id
    final long tailVideoId;
    final int reFloor;

    TailPostRequest(TailOptAction tailAct, int method, String url, Response.Listener<String> listener,
            Response.ErrorListener errorListener, long hostId, long tailId, int reFloor) {
        super(method, url, listener, errorListener);
        this.tailAct = tailAct;
        this.hostVideoId = hostId;
        this.tailVideoId = tailId;
        this.reFloor = reFloor;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        byte[] body = null;
        try {
            // For host 10, tail 20 and floor 2 the body holds host_video_id 10, tail_video_id 20
            // and re_floor 2; JSONObject does not fix the key order.
            JSONObject rs = new JSONObject();
            rs.put("host_video_id", hostVideoId);
            rs.put("tail_video_id", tailVideoId);
            rs.put("re_floor", reFloor);
            String rse = rs.toString();
            LogUtil.info(TailOptAction.TAG, "[getBody]...rs:" + rse);
            body = rse.getBytes("utf-8");
        } catch (Exception e) {
            // A failure only prints the stack trace and leaves null as the returned body.
            e.printStackTrace();
        }
        return body;
    }
}
