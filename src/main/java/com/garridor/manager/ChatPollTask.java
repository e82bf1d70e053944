/*
 * Timer job run by ChatMsgManager.startPolling: on each tick, a current user id of zero stops
 * polling, and any other id triggers fetchChats.
 */
package com.garridor.manager;

import com.garridor.app.CurrentUserStore;

import java.util.TimerTask;

class ChatPollTask extends TimerTask {
  @Override
  public void run() {
    if (CurrentUserStore.getInstance().getCurrUserId() == 0) {
      this.manager.stopPolling();
    } else {
      if (CurrentUserStore.getInstance().getCurrUserId() != 0) {
        this.manager.fetchChats();
      }
    }

  }

  final ChatMsgManager manager;

  ChatPollTask(ChatMsgManager manager) {
    this.manager = manager;

  }

}
