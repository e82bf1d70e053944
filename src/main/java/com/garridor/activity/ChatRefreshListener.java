/*
 * Pull-to-refresh listener tied to ChatDetailActivity. Its onRefresh body is empty, so a pull
 * starts no reload here.
 */
package com.garridor.activity;

import com.garridor.view.pulltorefresh.PullToRefreshBase;

class ChatRefreshListener implements PullToRefreshBase.OnRefreshListener{
	final ChatDetailActivity activity;
	ChatRefreshListener(ChatDetailActivity act){
		activity = act;
	}
	

	@Override
	public void onRefresh() {
	}


}
