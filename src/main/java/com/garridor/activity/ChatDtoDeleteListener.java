/*
 * Routes a long press on a chat list item to the activity's popupDel, passing the pressed row's
 * ChatDto through unchanged.
 */
package com.garridor.activity;

import com.garridor.adapter.ChatListAdapter;
import com.garridor.dto.ChatDto;

class ChatDtoDeleteListener implements ChatListAdapter.ChatItemLongClickListener {

    final ChatListActivity activity;

    ChatDtoDeleteListener(ChatListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemLongClick(ChatDto data) {
        this.activity.popupDel(data);
    }
}
