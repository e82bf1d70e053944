/*
 * Login listener whose only work is recomputing SpecialAccountChecker's flag on login; user-info
 * and logout events do nothing.
 */
package com.garridor.manager;

import com.garridor.app.EventBroadcaster;

final class SpecialAccountLoginListener implements EventBroadcaster.LoginStateListener {

	@Override
	public void onUserInfoChange() {
	}

	@Override
	public void onLogin() {
		// 登录状态改变时，重新检查是否为SPECIAL目标。
		SpecialAccountChecker.checkSpecialUser();
	}

	@Override
	public void onLogout() {
	}
}
