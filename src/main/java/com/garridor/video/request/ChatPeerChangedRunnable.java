/*
 * Captures a target id so that running it later reports that id to the event broadcaster
 * singleton.
 */
package com.garridor.video.request;

import com.garridor.app.EventBroadcaster;

class ChatPeerChangedRunnable implements Runnable {
  final ChatMsgOpt owner;
  final long targetId;

  ChatPeerChangedRunnable(ChatMsgOpt owner, long targetId) {
    this.owner = owner;
    this.targetId = targetId;
  }

  /**
   * Announces a peer change using the id fixed at construction.
   */
  @Override public void run() {
    EventBroadcaster.getInstance().notifyChatPeerChanged(targetId);
  }
}
