/*
 * Packages a list so that running it later hands that list to the event broadcaster singleton.
 */
package com.garridor.video.request;

import com.garridor.app.EventBroadcaster;

import java.util.List;

class ChatMessagesReceivedRunnable implements Runnable {
  final ChatMsgOpt owner;
  final List list;

  ChatMessagesReceivedRunnable(ChatMsgOpt owner, List list) {
    this.owner = owner;
    this.list = list;
  }

  /**
   * Passes the stored list reference, not a copy, as the messages-received notification.
   */
  @Override public void run() {
    EventBroadcaster.getInstance().notifyChatMessagesReceived(list);
  }
}
