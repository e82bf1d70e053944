package com.garridor.video.request;

import com.garridor.app.EventBroadcaster;

class StopLongRunnable implements Runnable {
  final ChatMsgOpt owner;
  final long targetId;

  StopLongRunnable(ChatMsgOpt owner, long targetId) {
    this.owner = owner;
    this.targetId = targetId;
  }

  @Override public void run() {
    EventBroadcaster.getInstance().notifyChatPeerRemoved(targetId);
  }
}
