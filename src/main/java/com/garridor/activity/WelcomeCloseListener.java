/*
 * Finishes the welcome activity whichever view was clicked, without starting another screen.
 */
package com.garridor.activity;

import android.view.View;

/** 点击后关闭欢迎页 */
class WelcomeCloseListener implements View.OnClickListener {
	final WelcomeActivity welcome;

	WelcomeCloseListener(WelcomeActivity welcome) {
		this.welcome = welcome;
	}

	@Override
	public void onClick(View v) {
		welcome.finish();
	}
}
