/*
 * Builds the UTF-8 JSON body for saving a group from the request's create data. The body carries
 * the type, name, logo URL, group type, tags and introduction.
 */
package com.garridor.video.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.garridor.manager.GroupManager.GroupOptReq;
import com.garridor.util.LogUtil;

import org.json.JSONObject;

class GroupSaveRequest extends StringRequest {

	final GroupOptReq request;
	final GroupOptAction activity;
	
	GroupSaveRequest(GroupOptAction a, int method, String url,
			Response.Listener<String> listener, Response.ErrorListener errorListener, GroupOptReq r) {
		super(method, url, listener, errorListener);
		activity = a;
		request = r;
	}
	
	@Override
	public byte[] getBody() throws AuthFailureError {
		JSONObject jo = new JSONObject();
		byte[] body = null;
		
		try {
			GroupOptReq.GroupCreateDto createData = request.getCreateData();
			
			// org.json drops a key whose value is null, so any unset create field is simply absent
			// from the body.
			jo.put("type", createData.createType);
			jo.put("group_name", createData.groupName);
			jo.put("logo_url", createData.logoUrl);
			jo.put("group_type", createData.groupType);
			// The tags value is sent under the singular key tag.
			jo.put("tag", createData.tags);
			jo.put("introduction", createData.introduction);
			
			String rs = jo.toString();
			LogUtil.info("GroupOptAct", "[getBody]...rs:"+rs);
			body = rs.getBytes("utf-8");
		} catch(Exception e) {
			LogUtil.printException("GroupOptAct", e);
		}
		
		return body;
	}
}
