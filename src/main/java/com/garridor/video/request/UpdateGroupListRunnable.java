/*
 * Runnable that, when run, hands its stored raw list to notifyMembersLoaded on the GroupManager
 * singleton.
 */
package com.garridor.video.request;

import com.garridor.manager.GroupManager;

import java.util.List;

class UpdateGroupListRunnable implements Runnable {

	final List groups;
	final GroupOptAction activity;
	
	UpdateGroupListRunnable(GroupOptAction a, List g) {
		activity = a;
		groups = g;
	}
	
	@Override
	public void run() {
		GroupManager.getInstance().notifyMembersLoaded(groups);
	}
}
