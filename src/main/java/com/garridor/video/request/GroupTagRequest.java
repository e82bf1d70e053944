/*
 * Volley request whose body is a UTF-8 JSON object pairing the request's list index with a group
 * tag name taken from the GroupOptReq.
 */
package com.garridor.video.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.garridor.manager.GroupManager.GroupOptReq;
import com.garridor.util.LogUtil;

import org.json.JSONObject;

class GroupTagRequest extends StringRequest {

	final GroupOptReq request;
	final GroupOptAction activity;
	
	GroupTagRequest(GroupOptAction a, int method, String url,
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
			// Both values are read from the GroupOptReq only when Volley calls getBody, not at
			// construction.
			jo.put("index", request.getListIndex());
			jo.put("group_tag_name", request.getTag());
			
			String rs = jo.toString();
			LogUtil.info("GroupOptAct", "[getBody]...rs:"+rs);
			body = rs.getBytes("utf-8");
		} catch(Exception e) {
			LogUtil.printException("GroupOptAct", e);
		}
		
		return body;
	}
}
