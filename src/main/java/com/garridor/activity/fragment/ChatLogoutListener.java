/*
 * Login-state listener for the chat fragment. On logout it empties the adapter's data list in
 * place and notifies the adapter, so the previous user's chats leave the screen; login and
 * user-info changes are ignored.
 */
package com.garridor.activity.fragment;

import com.garridor.app.EventBroadcaster;
import com.garridor.util.LogUtil;

class ChatLogoutListener implements EventBroadcaster.LoginStateListener {
	final Chatfragment fragment;

	ChatLogoutListener(final Chatfragment chatfragment) {
		fragment = chatfragment;
	}

	@Override
	public void onUserInfoChange() {
	}

	@Override
	public void onLogout() {
		LogUtil.info("Chatfragment", "onLogout...1");
		// Either the adapter or its list may be null, and in that case nothing is cleared.
		if (fragment.mAdapter != null && fragment.mAdapter.getDataList() != null) {
			LogUtil.info("Chatfragment", "onLogout...2");
			fragment.mAdapter.getDataList().clear();
			fragment.mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onLogin() {
	}

}
