/*
 * Pull-to-refresh handler for the chat list: reloads with code 104 and offset 0, then resets the
 * activity's hasMore flag to true.
 */
package com.garridor.activity;

import com.garridor.view.pulltorefresh.PullToRefreshBase;

class ChatListRefreshListener implements PullToRefreshBase.OnRefreshListener{

    final ChatListActivity activity;

    ChatListRefreshListener(ChatListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        this.activity.getChatList(104, 0);
        this.activity.hasMore = true;
    }
}
