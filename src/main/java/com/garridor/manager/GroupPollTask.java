/*
 * Timer job for GroupManager.startPolling: each tick stops the manager's polling when the current
 * user id is zero, and otherwise calls refreshGroupData.
 */
package com.garridor.manager;

import com.garridor.app.CurrentUserStore;

import java.util.TimerTask;

class GroupPollTask extends TimerTask {
  @Override
  public void run() {
    if (CurrentUserStore.getInstance().getCurrUserId() == 0) {
      this.manager.stopPolling();
    } else {
      if (CurrentUserStore.getInstance().getCurrUserId() != 0) {
        this.manager.refreshGroupData();
      }
    }

  }

  final GroupManager manager;

  GroupPollTask(GroupManager manager) {
    this.manager = manager;

  }

}
