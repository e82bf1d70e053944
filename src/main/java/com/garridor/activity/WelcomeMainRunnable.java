/*
 * Switches from the welcome screen to MainMenuActivity. It starts that activity with an explicit
 * intent built on the application context, then finishes the welcome activity so back does not
 * return to it.
 */
package com.garridor.activity;

import android.content.Intent;

import com.garridor.util.LogUtil;

class WelcomeMainRunnable implements Runnable {
	final WelcomeActivity welcome;

	WelcomeMainRunnable(WelcomeActivity welcome) {
		this.welcome = welcome;
	}

	@Override
	public void run() {
		Intent intent = null;
		LogUtil.info("WelcomeActivity", "[showWelcomPage]...switch to mainMenuActivity.");
		intent = new Intent();
		intent.setClass(welcome.getApplicationContext(), MainMenuActivity.class);
		welcome.startActivity(intent);
		welcome.finish();
	}
}
