/*
 * Runnable that reads the stored group status list from the action's data store and asks the
 * action for a type-5 id list for each group id.
 */
package com.garridor.video.request;

import com.garridor.dto.GroupStatus;
import com.garridor.util.LogUtil;

import java.util.List;

class CheckGroupMemberRunnable implements Runnable {

	final GroupOptAction activity;
	
	CheckGroupMemberRunnable(GroupOptAction a) {
		activity = a;
	}
	
	@Override
	public void run() {
		List<GroupStatus> tmpList = activity.dataStore.queryGroupStatusList();
		LogUtil.info("GroupOptAct",
				"checkGmemberR...tmpList:" + tmpList);
		// An empty status list sends no requests, and each group gets its own requestIdList call.
		for(GroupStatus group : tmpList) {
			activity.requestIdList(5, group.getGroup_id());
		}
	}
}
