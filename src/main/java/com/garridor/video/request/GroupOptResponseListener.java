/*
 * Handles a group-operation reply through the action's handleResult. A result of 0 gives code 1,
 * 900 gives 301, and anything else gives 1001. sendResponse always follows.
 */
package com.garridor.video.request;

import com.android.volley.Response;
import com.garridor.dto.GroupInfoDto;
import com.garridor.manager.GroupManager.GroupOptReq;
import com.garridor.util.LogUtil;

class GroupOptResponseListener implements Response.Listener<String> {

	final GroupOptReq request;
	final GroupOptAction activity;
	
	GroupOptResponseListener(GroupOptAction a, GroupOptReq r) {
		activity = a;
		request = r;
	}
	
	@Override
	public void onResponse(String response) {
		handleResponse(response);
	}
	
	public void handleResponse(String response) {
		LogUtil.debug("GroupOptAct",
				"[onResponse]..." + response.toString());
		
		int rsCode = activity.handleResult(response);
		
		if(rsCode == 0) {
			// Only create type 0 parses a group from the reply, hands it to dealGroupCreated and
			// puts it on the response. Other types just report success.
			if(request.getCreateData().createType == 0) {
				GroupInfoDto group = BaseAction.parseResJson(response,
						GroupInfoDto.class);
				
				activity.dealGroupCreated(group);
				
				activity.response.setGroupInfo(group);
			}
			
			activity.response.resCode = 1;
		} else if(rsCode == 900) {
			activity.response.resCode = 301;
		} else {
			activity.response.resCode = 1001;
		}
		
		activity.sendResponse();
	}
}
