/*
 * Keeps group lists in step with login state: logout empties the joined and followed adapters'
 * group lists and redraws them, and login refetches both through the fragment.
 */
package com.garridor.activity.fragment;

import com.garridor.app.EventBroadcaster;

class GroupUserStateListener implements EventBroadcaster.LoginStateListener {

	final GroupFragment	fragment;

	GroupUserStateListener(GroupFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onUserInfoChange() {

	}

	@Override
	public void onLogout() {
		// Null checks skip adapters or group lists not yet created.
		if (fragment.mJoinAdapter != null && fragment.mJoinAdapter.groups != null) {
			fragment.mJoinAdapter.groups.clear();
			fragment.mJoinAdapter.notifyDataSetChanged();
		}
		if (fragment.mFollowAdapter != null && fragment.mFollowAdapter.groups != null) {
			fragment.mFollowAdapter.groups.clear();
			fragment.mFollowAdapter.notifyDataSetChanged();
		}
		// addEmptyView gets false after logout and true after login.
		fragment.addEmptyView(false);
	}

	@Override
	public void onLogin() {
		fragment.getJoinAndFollowGInfos();
		fragment.addEmptyView(true);
	}
}
