package com.garridor.view;

import android.view.View;

import com.garridor.util.LogUtil;

/**
 * Click on the menu button then the fall menu pops up
 */
class FallMenuButtonClickListener implements View.OnClickListener {
	/**
	 * Each button click opens the popup of the menu this listener was built with.
	 */
	final FallMenu fallMenu;
	FallMenuButtonClickListener(FallMenu fallMenu) {
		this.fallMenu = fallMenu;
	}
	public void onClick(View view) {
		LogUtil.info("FallMenu", "onClick menuBtn");
		fallMenu.popupFallMenu();
	}
}
