/*
 * Joins every stored group status id with "|" and, when any exist, asks the owner for their group
 * info with type 1 and time 0.
 */
package com.garridor.video.request;

import com.garridor.dto.GroupStatus;

import java.util.List;

class GroupStatusSyncTask implements Runnable {
	
	final GroupOptAction owner;
	
	GroupStatusSyncTask(GroupOptAction owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		List<GroupStatus> statuses = owner.dataStore.queryAllGroupStatus();
		//
		String gidsStr = owner.joinGroupIds(statuses);
		if(!gidsStr.equals(""))
			owner.requestGroupInfo(1, gidsStr, 0);
	}

}
