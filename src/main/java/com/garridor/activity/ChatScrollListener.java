/*
 * Reacts to scroll state changes in the chat list. Every change hides the input. Stopping with row
 * 0 at the top calls getMoreLocalMag. Reaching the first unread row hides the unread counter.
 */
package com.garridor.activity;

import android.view.View;
import android.widget.AbsListView;

import com.garridor.util.LogUtil;

class ChatScrollListener implements AbsListView.OnScrollListener{

	final ChatDetailActivity activity;
	ChatScrollListener(ChatDetailActivity act){
		activity = act;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		LogUtil.info("ChatDetailActivity", "onScrollStateChanged...");
		activity.hideInput();
		int first_v_pos = view.getFirstVisiblePosition();
		LogUtil.info("ChatDetailActivity", "onScrollStateChanged,state:"+scrollState+",first_v_pos:"+first_v_pos);
		// State 0 is AbsListView's SCROLL_STATE_IDLE. The load therefore runs once, when the list
		// comes to rest, not on each state change during a fling.
		if(scrollState == 0 && first_v_pos == 0){
			activity.getMoreLocalMag();
		}
		if(activity.first_unread_index == first_v_pos){
			activity.unreadMsgCntTv.setVisibility(View.GONE);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}
