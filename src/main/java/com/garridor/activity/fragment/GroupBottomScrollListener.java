/*
 * Scroll-end action for the group fragment that fetches the next top-group list only while the
 * fragment's hasMore flag is set.
 */
package com.garridor.activity.fragment;

import com.garridor.adapter.base.ClickAction;
import com.garridor.util.LogUtil;

class GroupBottomScrollListener implements ClickAction {

	final GroupFragment	fragment;

	GroupBottomScrollListener(GroupFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void execute() {
		LogUtil.info("GroupFragment", "mDiscover...onScrollEnd....");
		if (fragment.hasMore) {
			fragment.getTopGroupList();
		}
	}

}
