/*
 * Handles a group-log reply: it logs the raw body, puts the parsed GroupInfoDto list and code 1 on
 * the shared response, and then sends it.
 */
package com.garridor.video.request;

import com.android.volley.Response;
import com.garridor.dto.GroupInfoDto;
import com.garridor.util.LogUtil;

import java.util.List;

class GroupLogResponseListener implements Response.Listener<String> {

	final GroupOptAction activity;
	
	GroupLogResponseListener(GroupOptAction a) {
		activity = a;
	}
	
	@Override
	public void onResponse(String response) {
		handleResponse(response);
	}
	
	public void handleResponse(String response) {
		LogUtil.info("GroupOptAct", response);
		// A failed result check sets 1001 and leaves the list unset. sendResponse is called in
		// both branches.
		if (BaseAction.checkResCode(response)) {
			activity.response.resCode = 1;
			List<GroupInfoDto> glist = BaseAction.parseResList(response,
					GroupInfoDto.class);
			activity.response.setGroupList(glist);
		} else {
			activity.response.resCode = 1001;
		}
		
		activity.sendResponse();
	}
}
