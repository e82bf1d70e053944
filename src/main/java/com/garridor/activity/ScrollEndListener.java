/*
 * Loads more messages when the list scrolls to its end, passing the current mPage; an mPage of 0
 * skips the request.
 */
package com.garridor.activity;

import com.garridor.adapter.base.ClickAction;
import com.garridor.util.LogUtil;

class ScrollEndListener implements ClickAction {
	ScrollEndListener(MsgListActivity activity) {
		this.activity = activity;
	}

	final MsgListActivity activity;

	@Override
	public void execute() {
		LogUtil.info(MsgListActivity.TAG, "onScrollEnd...");
		if (activity.mPage != 0) {
			activity.getMoreMsg(activity.mPage);
		}
	}
}
