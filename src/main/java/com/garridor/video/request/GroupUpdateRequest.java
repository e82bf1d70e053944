/*
 * Builds a UTF-8 JSON body for updating one group field. The body holds the group id, the name of
 * the field to change, and the new value stored under that same name.
 */
package com.garridor.video.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.garridor.manager.GroupManager.GroupOptReq;
import com.garridor.util.LogUtil;

import org.json.JSONObject;

class GroupUpdateRequest extends StringRequest {

	final GroupOptReq request;
	final GroupOptAction activity;
	
	GroupUpdateRequest(GroupOptAction a, int method, String url,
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
			jo.put("group_id", request.getGroupId());
			// Example: an update field "intro" with value "hi" yields the keys group_id,
			// update_field:"intro" and intro:"hi".
			jo.put("update_field", request.getUpdateField());
			// the updated field's name is also the key of its new value
			jo.put(request.getUpdateField(), request.getUpdateValue());
			
			String rs = jo.toString();
			LogUtil.info("GroupOptAct", "[getBody]...rs:"+rs);
			body = rs.getBytes("utf-8");
		} catch(Exception e) {
			LogUtil.printException("GroupOptAct", e);
		}
		
		return body;
	}
}
