/*
 * Runnable that hands its single group DTO to GroupManager.getInstance().notifyGroupJoined each
 * time it runs.
 */
package com.garridor.video.request;

import com.garridor.dto.GroupInfoDto;
import com.garridor.manager.GroupManager;

class AddGroupRunnable implements Runnable {

	final GroupInfoDto group;
	final GroupOptAction activity;
	
	AddGroupRunnable(GroupOptAction a, GroupInfoDto g) {
		activity = a;
		group = g;
	}
	
	@Override
	public void run() {
		GroupManager.getInstance().notifyGroupJoined(group);
	}
}
