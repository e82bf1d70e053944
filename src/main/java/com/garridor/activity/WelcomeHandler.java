/*
 * Handler bound to the welcome activity whose handleMessage does nothing, so messages sent to it
 * have no effect.
 */
package com.garridor.activity;

import android.os.Handler;
import android.os.Message;

class WelcomeHandler extends Handler {
	final WelcomeActivity welcome;

	WelcomeHandler(WelcomeActivity welcome) {
		this.welcome = welcome;
	}

	@Override
	public void handleMessage(Message msg) {
	}
}
