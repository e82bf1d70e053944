/*
 * Handles the server reply to a group-creation request. The action's handleResult classifies the
 * reply. On success the new group is stored, put on the shared response and announced. Every path
 * ends in exactly one sendResponse call.
 */
package com.garridor.video.request;

import com.android.volley.Response;
import com.garridor.dto.GroupInfoDto;
import com.garridor.util.LogUtil;

class GroupCreatedResponseListener implements Response.Listener<String> {

	final GroupOptAction activity;
	
	GroupCreatedResponseListener(GroupOptAction a) {
		activity = a;
	}
	
	@Override
	public void onResponse(String response) {
		handleResponse(response);
	}
	
	public void handleResponse(String response) {
		LogUtil.debug("GroupOptAct",
				"[onResponse]..." + response.toString());
		
		// A result of 0 maps to code 1, 900 maps to 301, and any other value maps to 1001.
		int rsCode = activity.handleResult(response);
		
		if(rsCode == 0) {
			activity.response.resCode = 1;
			
			GroupInfoDto groupInfo = BaseAction.parseResJson(response, GroupInfoDto.class);
			// The copy returned by saveGroupInfo replaces the parsed one, so both the response and
			// the notification carry the stored version.
			groupInfo = activity.dataStore.saveGroupInfo(groupInfo);
			activity.response.setGroupInfo(groupInfo);
			
			activity.notifyGroupCreated(groupInfo);
		} else if(rsCode == 900) {
			activity.response.resCode = 301;
		} else {
			activity.response.resCode = 1001;
		}
		
		activity.sendResponse();
	}
}
