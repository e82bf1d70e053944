/*
 * Captures a target id so that running it later reports its removal through the event broadcaster
 * singleton.
 */
package com.garridor.video.request;

import com.garridor.app.EventBroadcaster;

class ChatPeerRemovedRunnable implements Runnable {
  final ChatMsgOpt owner;
  final long targetId;

  ChatPeerRemovedRunnable(ChatMsgOpt owner, long targetId) {
    this.owner = owner;
    this.targetId = targetId;
  }

  /**
   * Announces a peer removal using the id fixed at construction.
   */
  @Override public void run() {
    EventBroadcaster.getInstance().notifyChatPeerRemoved(targetId);
  }
}
