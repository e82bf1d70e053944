/*
 * On pull-to-refresh, requests the chat list with arguments 102 and -1, reports the gesture, sets
 * the fragment's hasMore flag, and asks MsgManager to refresh message counts.
 */
package com.garridor.activity.fragment;

import com.garridor.manager.MsgManager;
import com.garridor.util.EventReporter;
import com.garridor.view.pulltorefresh.PullToRefreshBase;

class ChatPullRefreshListener implements PullToRefreshBase.OnRefreshListener {

	final Chatfragment	fragment;

	ChatPullRefreshListener(Chatfragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.getChatList(102, -1);
		EventReporter.reportEvent(fragment.getActivity(), "chat_list_pull_refresh");
		fragment.hasMore = true;
		MsgManager.getInstance().refreshMsgNum();
	}
}
