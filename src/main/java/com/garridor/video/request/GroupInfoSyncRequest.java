/*
 * Volley string request whose body is a UTF-8 JSON object built from the sync type, the group id
 * string and the last info time, all fixed when the request is constructed.
 */
package com.garridor.video.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.garridor.util.LogUtil;

import org.json.JSONObject;

class GroupInfoSyncRequest extends StringRequest {

	final int type;
	final String groupIds;
	final long lastInfoTime;
	final GroupOptAction activity;
	
	GroupInfoSyncRequest(GroupOptAction a, int method, String url,
			Response.Listener<String> listener, Response.ErrorListener errorListener, int opt,
			String ids, long last) {
		super(method, url, listener, errorListener);
		activity = a;
		type = opt;
		groupIds = ids;
		lastInfoTime = last;
	}
	
	@Override
	public byte[] getBody() throws AuthFailureError {
		JSONObject jo = new JSONObject();
		byte[] body = null;
		
		try {
			jo.put("type", type);
			jo.put("group_ids", groupIds);
			// The values fixed in the constructor are read here, so they reflect the request as it
			// was built, not any later state.
			jo.put("last_info_time", lastInfoTime);
			
			String rs = jo.toString();
			LogUtil.info("GroupOptAct", "[getBody]...rs:"+rs);
			body = rs.getBytes("utf-8");
		} catch(Exception e) {
			LogUtil.printException("GroupOptAct", e);
		}
		
		return body;
	}
}
