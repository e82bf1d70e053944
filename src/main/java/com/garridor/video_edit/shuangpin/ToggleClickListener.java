/*
 * On each click, flips the container's orientation and relays it out at once, since toggling alone
 * does not.
 */
package com.garridor.video_edit.shuangpin;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {

	final ShuangpinContainer container;

	ToggleClickListener(ShuangpinContainer container) {
		this.container = container;
	}

	@Override
	public void onClick(View v) {
		container.toggleOreintation();
		container.calcLayout();
	}

}
