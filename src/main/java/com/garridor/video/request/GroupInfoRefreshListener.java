/*
 * Turns a refresh reply into a GroupInfoDto list on the action's shared response, then sends it.
 * Volley's onResponse just delegates to the public handleResponse.
 */
package com.garridor.video.request;

import com.android.volley.Response;
import com.garridor.dto.GroupInfoDto;
import com.garridor.util.LogUtil;

import java.util.List;

class GroupInfoRefreshListener implements Response.Listener<String> {

	final GroupOptAction activity;
	
	GroupInfoRefreshListener(GroupOptAction a) {
		activity = a;
	}
	
	@Override
	public void onResponse(String response) {
		handleResponse(response);
	}
	
	public void handleResponse(String response) {
		LogUtil.debug("GroupOptAct",
				"[onResponse]..." + response.toString());
		// A passing check gives code 1 plus the parsed list. A failing check gives 1001 with no
		// list. sendResponse follows in both cases.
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
