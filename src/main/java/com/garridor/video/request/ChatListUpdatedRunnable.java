/*
 * Runnable that passes a chat list to the app-wide event broadcaster when it runs. The owner
 * reference is stored but not read here.
 */
package com.garridor.video.request;

import com.garridor.app.EventBroadcaster;

import java.util.List;

class ChatListUpdatedRunnable implements Runnable {
    final ChatMsgOpt owner;
    final List list;

    ChatListUpdatedRunnable(ChatMsgOpt owner, List list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void run() {
        EventBroadcaster.getInstance().notifyChatListUpdated(list);
    }
}
