/*
 * Load-more action for the chat list: asks the activity for more chats with code 103, anchored on
 * the id of the first item currently in the adapter.
 */
package com.garridor.activity;

import com.garridor.adapter.base.ClickAction;
import com.garridor.dto.ChatDto;

import java.util.List;

class ChatListLoadMoreListener implements ClickAction {

    final ChatListActivity activity;

    ChatListLoadMoreListener(ChatListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        List<ChatDto> data = this.activity.mAdapter.getData();
        // Requires at least one loaded item; on an empty list get(0) throws
        // IndexOutOfBoundsException.
        ChatDto dto = data.get(0);
        this.activity.getChatList(103, dto.getId());
    }
}
