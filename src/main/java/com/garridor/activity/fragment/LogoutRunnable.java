/*
 * Performs logout in a fixed order: it tells the server, clears the stored user settings, unbinds
 * third-party accounts, then broadcasts the logout to listeners such as ChatLogoutListener.
 */
package com.garridor.activity.fragment;

import com.garridor.app.CurrentUserStore;
import com.garridor.app.EventBroadcaster;

class LogoutRunnable implements Runnable {

	final LogoutConfirmListener listener;

	LogoutRunnable(final LogoutConfirmListener logoutConfirmListener) {
		listener = logoutConfirmListener;
	}

	@Override
	public void run() {
		listener.fragment.logOutServer();

		CurrentUserStore.getInstance().clearAllUserSetting();

		listener.fragment.unbindAllThirdPlant();

		// The broadcast comes last, so listeners hear of the logout only after the local user
		// state is cleared.
		EventBroadcaster.getInstance().notifyLogout();
	}
}
