/*
 * Runnable that passes its one group DTO to GroupManager.getInstance().notifyGroupUpdated whenever
 * it runs.
 */
package com.garridor.video.request;

import com.garridor.dto.GroupInfoDto;
import com.garridor.manager.GroupManager;

class UpdateGroupRunnable implements Runnable {

	final GroupInfoDto group;
	final GroupOptAction activity;
	
	UpdateGroupRunnable(GroupOptAction a, GroupInfoDto g) {
		activity = a;
		group = g;
	}
	
	@Override
	public void run() {
		GroupManager.getInstance().notifyGroupUpdated(group);
	}
}
