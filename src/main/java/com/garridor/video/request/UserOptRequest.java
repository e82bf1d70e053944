/*
 * Serializes a user opt into the UTF-8 JSON body of the POST that postUOptInfo queues, reading the
 * type and target from the wrapped PostUserOptReq when Volley asks for the body.
 */
package com.garridor.video.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.garridor.util.LogUtil;
import com.garridor.db.UserProtocol.PostUserOptReq;

import org.json.JSONObject;

class UserOptRequest extends StringRequest {
	final VideoOptPresenter presenter;
	final PostUserOptReq req;

	UserOptRequest(
			VideoOptPresenter parent, 
			int method, 
			String url,
			Response.Listener<String> listener, 
			Response.ErrorListener errorListener,
			PostUserOptReq rs) {
		super(method, url, listener, errorListener);
		this.presenter = parent;
		this.req = rs; 
	}
	
	public byte[] getBody() throws AuthFailureError {
		JSONObject d = new JSONObject();
        try {
        	d.put("u_opt_t", req.getOptType());
        	// Opt type 103 sends the request's uids as opt_uid, and every other type sends its
        	// single user id; if building or encoding throws, null is returned.
        	if (req.getOptType() == 103) {
        		d.put("opt_uid", req.getUids());
			}else {
				d.put("opt_uid", req.getUserId());
			}
            String rs = d.toString();
            LogUtil.info(presenter.TAG, "[getBody]...rs:" + rs);
            return rs.getBytes("utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
