/*
 * No-op scroll action for the group fragment: execute has an empty body and never reads the stored
 * fragment.
 */
package com.garridor.activity.fragment;

import com.garridor.adapter.base.ClickAction;

class GroupIdleScrollListener implements ClickAction {

	final GroupFragment	fragment;

	GroupIdleScrollListener(GroupFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void execute() {
	}

}
