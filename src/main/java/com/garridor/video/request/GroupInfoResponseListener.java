/*
 * Processes a group-info reply in one of two modes. The parsed groups first go through
 * updateGroupListStatus and are then saved. Mode 1 then republishes the whole stored list, while
 * mode 0 loads the single group named by groupId, caches it and puts it on the response. Group
 * list sync starts on every successful reply.
 */
package com.garridor.video.request;

import com.android.volley.Response;
import com.garridor.dto.GroupInfoDto;
import com.garridor.util.LogUtil;

import java.util.List;

class GroupInfoResponseListener implements Response.Listener<String> {

	final int mode;
	final String groupId;
	final GroupOptAction activity;
	
	GroupInfoResponseListener(GroupOptAction a, int m,
			String id) {
		activity = a;
		mode = m;
		groupId = id;
	}
	
	@Override
	public void onResponse(String response) {
		handleResponse(response);
	}
	
	public void handleResponse(String response) {
		LogUtil.debug("GroupOptAct",
				"[onResponse]..." + response.toString());
		if (BaseAction.checkResCode(response)) {
			List<GroupInfoDto> glist = BaseAction.parseResList(response,
					GroupInfoDto.class);
			
			activity.updateGroupListStatus(glist);
			
			activity.dataStore.saveGroups(glist);
			
			// Mode values other than 0 and 1 still save the groups and start sync, but they
			// neither query nor send.
			if(mode == 1) {
				//group list
				List<GroupInfoDto> groupList = activity.dataStore.queryGroups(true, (int[]) null);
				activity.notifyGroupListChanged(groupList);
			} else if(mode == 0) {
				// groupId must be decimal text, because Long.valueOf throws NumberFormatException
				// for anything else.
				GroupInfoDto group = activity.dataStore.queryGroup(Long.valueOf(groupId));
				
				//cache group info
				activity.cacheGroupInfo(group);
				
				activity.response.setGroupInfo(group);
			}
			
			activity.startGroupListSync();
			
			activity.response.resCode = 1;
		} else {
			activity.response.resCode = 1001;
		}
		
		// Only mode 0 sends. In mode 1 the code is set on success and on failure alike, but no
		// response goes out from here.
		if(mode == 0) {
			activity.sendResponse();
		}
	}
}
