/*
 * Volley string request whose body is a JSON object built from a TailOptReq, with the user id sent
 * as video_id and the scope as enable.
 */
package com.garridor.video.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.garridor.db.UserProtocol.TailOptReq;
import com.garridor.util.LogUtil;

import org.json.JSONObject;

class EnableVideoRequest extends StringRequest {
    final TailOptAction owner;
    final TailOptReq request;

    EnableVideoRequest(TailOptAction owner, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, TailOptReq request) {
        super(method, url, listener, errorListener);
        this.owner = owner;
        this.request = request;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Stays null if building the JSON or encoding it throws; the exception is printed and null
        // is returned in place of a body.
        byte[] body = null;
        JSONObject jsonRs = new JSONObject();

        try {
            jsonRs.put("video_id", request.getUserId());
            jsonRs.put("enable", request.getScope());

            String rs = jsonRs.toString();
            LogUtil.info(TailOptAction.TAG, "[getBody]...rs:" + rs);

            // The charset is named here, so the bytes do not depend on the platform default.
            body = rs.getBytes("utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return body;
    }

}
