/*
 * Scroll callback for the chat detail activity; onScroll has an empty body, so scrolling triggers
 * no action.
 */
package com.garridor.activity;

import com.garridor.adapter.BaseListAdapter;

class ChatScrollTopCallback implements BaseListAdapter.ScrollCallback {

	final ChatDetailActivity activity;
	
	ChatScrollTopCallback(ChatDetailActivity a) {
		activity = a;
	}

	@Override
	public void onScroll() {
	}

}
