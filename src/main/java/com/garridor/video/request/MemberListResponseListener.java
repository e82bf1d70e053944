/*
 * Parses a member-list reply into BaseUserInfoDto objects and puts them on the shared response
 * with code 1, or sets 1001 if the check fails. sendResponse runs in both cases.
 */
package com.garridor.video.request;

import com.android.volley.Response;
import com.garridor.dto.BaseUserInfoDto;
import com.garridor.manager.GroupManager.GroupOptReq;
import com.garridor.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

class MemberListResponseListener implements Response.Listener<String> {

	/**
	 * Kept from construction so that handleResponse can read the list type of the request that
	 * produced this reply.
	 */
	final GroupOptReq request;
	final GroupOptAction activity;
	
	MemberListResponseListener(GroupOptAction a, GroupOptReq r) {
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
		if (BaseAction.checkResCode(response)) {
			activity.response.resCode = 1;
			
			List<BaseUserInfoDto> mlist = null;
			// List type 4 is parsed as a single member and wrapped into a one-element list, so
			// setUserList always gets a list.
			if(request.getUlistType() == 4) {
				BaseUserInfoDto member = BaseAction.parseResJson(response,
						BaseUserInfoDto.class);
				
				mlist = new ArrayList<BaseUserInfoDto>();
				mlist.add(member);
			} else {
				mlist = BaseAction.parseResList(response,
						BaseUserInfoDto.class);
			}
			
			activity.response.setUserList(mlist);
		} else {
			// A failed check leaves the user list unset on the response.
			activity.response.resCode = 1001;
		}
		
		activity.sendResponse();
	}
}
