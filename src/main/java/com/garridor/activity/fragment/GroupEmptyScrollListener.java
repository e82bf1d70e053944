/*
 * Scroll action for the group fragment whose execute does nothing, so the event is ignored.
 */
package com.garridor.activity.fragment;

import com.garridor.adapter.base.ClickAction;

class GroupEmptyScrollListener implements ClickAction {

	final GroupFragment	fragment;

	GroupEmptyScrollListener(GroupFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void execute() {
	}
}
