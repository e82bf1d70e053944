package com.garridor.activity;

import com.garridor.adapter.BaseListAdapter;

/**
 * Scroll callback from the list adapter. onScroll takes no action.
 */
class ActionDoneHandler implements BaseListAdapter.ScrollCallback {

	final ChatDetailActivity activity;
	
	ActionDoneHandler(ChatDetailActivity a) {
		activity = a;
	}

	@Override
	public void onScroll() {
	}

}
