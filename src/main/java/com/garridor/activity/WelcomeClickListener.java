/*
 * Click handler for the welcome screen that moves on through startMainActivity, whichever view was
 * clicked.
 */
package com.garridor.activity;

import android.view.View;

class WelcomeClickListener implements View.OnClickListener {
	final WelcomeActivity welcome;

	WelcomeClickListener(WelcomeActivity welcome) {
		this.welcome = welcome;
	}

	/** 点击后进入主页面 */
	@Override
	public void onClick(View arg0) {
		welcome.startMainActivity();
	}
}
