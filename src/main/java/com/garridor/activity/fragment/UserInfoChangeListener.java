/*
 * Login-state listener for the user home page that reloads its data through refreshData whenever
 * user info changes; login and logout are ignored.
 */
package com.garridor.activity.fragment;

import com.garridor.app.EventBroadcaster;

class UserInfoChangeListener implements EventBroadcaster.LoginStateListener {

	final UserHomePageFragment fragment;

	UserInfoChangeListener(final UserHomePageFragment userHomePageFragment) {
		fragment = userHomePageFragment;
	}

	@Override
	public void onUserInfoChange() {
		fragment.refreshData();
	}

	@Override
	public void onLogout() {

	}

	@Override
	public void onLogin() {

	}

}
