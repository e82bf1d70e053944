package com.garridor.video.request;

import com.garridor.app.EventBroadcaster;

class StartLongRunnable implements Runnable {
  final ChatMsgOpt owner;
  final long targetId;

  StartLongRunnable(ChatMsgOpt owner, long targetId) {
    this.owner = owner;
    this.targetId = targetId;
  }

  @Override public void run() {
    EventBroadcaster.getInstance().notifyChatPeerChanged(targetId);
  }
}
