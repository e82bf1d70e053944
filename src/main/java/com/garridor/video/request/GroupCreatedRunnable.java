package com.garridor.video.request;

import com.garridor.dto.GroupInfoDto;
import com.garridor.manager.GroupManager;

/**
 * When run, hands a group the user has just created (and so joined, as its owner) to the
 * GroupManager singleton.
 */
class GroupCreatedRunnable implements Runnable {

	final GroupInfoDto group;
	final GroupOptAction activity;

	GroupCreatedRunnable(GroupOptAction a, GroupInfoDto g) {
		activity = a;
		group = g;
	}

	@Override
	public void run() {
		GroupManager.getInstance().notifyGroupJoined(group);
	}
}
