/*
 * Builds the UTF-8 JSON body for a member operation. The body holds the manage type, the group id,
 * and a target id that the action derives from the request.
 */
package com.garridor.video.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.garridor.manager.GroupManager.GroupOptReq;
import com.garridor.util.LogUtil;

import org.json.JSONObject;

class MemberOptRequest extends StringRequest {

	final GroupOptReq request;
	final GroupOptAction activity;
	
	MemberOptRequest(GroupOptAction a, int method, String url,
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
			jo.put("opt_type", request.getManageType());
			jo.put("opt_gid", request.getGroupId());
			// The target id comes from activity.resolveTargetId, so the action computes it only
			// when Volley builds the body.
			jo.put("opt_id", activity.resolveTargetId(request));
			
			String rs = jo.toString();
			LogUtil.info("GroupOptAct", "[getBody]...rs:"+rs);
			body = rs.getBytes("utf-8");
		} catch(Exception e) {
			LogUtil.printException("GroupOptAct", e);
		}
		
		return body;
	}
}
