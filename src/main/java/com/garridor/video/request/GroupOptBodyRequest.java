/*
 * Builds the JSON body of a group operation from the GroupOptReq. The body holds the target group
 * id, the operation type and, for one type only, a reason text. The JSON is encoded as UTF-8 when
 * Volley asks for it.
 */
package com.garridor.video.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.garridor.manager.GroupManager.GroupOptReq;
import com.garridor.util.LogUtil;

import org.json.JSONObject;

class GroupOptBodyRequest extends StringRequest {

	final GroupOptReq request;
	final GroupOptAction activity;
	
	GroupOptBodyRequest(GroupOptAction a, int method, String url,
			Response.Listener<String> listener, Response.ErrorListener errorListener,
			GroupOptReq r) {
		super(method, url, listener, errorListener);
		activity = a;
		request = r;
	}
	
	@Override
	public byte[] getBody() throws AuthFailureError {
		JSONObject jo = new JSONObject();
		byte[] body = null;
		
		try {
			jo.put("opt_gid", request.getGroupId());
			jo.put("opt_type", request.getGroupOptType());
			// Only opt type 201 adds the reason key. Every other type sends just opt_gid and
			// opt_type.
			if(request.getGroupOptType() == 201) {
				jo.put("reason", request.getApplyReason());
			}
			
			String rs = jo.toString();
			LogUtil.info("GroupOptAct", "[getBody]...rs:"+rs);
			body = rs.getBytes("utf-8");
		} catch(Exception e) {
			LogUtil.printException("GroupOptAct", e);
		}
		
		return body;
	}
}
