/*
 * Runnable that, when run, passes its stored group list to notifyGroupListLoaded on the
 * GroupManager singleton.
 */
package com.garridor.video.request;

import com.garridor.manager.GroupManager;

import java.util.List;

class AddGroupListRunnable implements Runnable {

	final List groups;
	final GroupOptAction activity;
	
	AddGroupListRunnable(GroupOptAction a, List g) {
		activity = a;
		groups = g;
	}
	
	@Override
	public void run() {
		GroupManager.getInstance().notifyGroupListLoaded(groups);
	}
}
