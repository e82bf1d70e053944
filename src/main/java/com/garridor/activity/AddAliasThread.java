/*
 * Refreshes a push alias off the UI thread: run removes the alias of type key with value value
 * through the push agent, then adds it back; any exception is only logged.
 */
package com.garridor.activity;

import com.umeng.message.PushAgent;
import com.garridor.util.LogUtil;

class AddAliasThread extends Thread {
  AddAliasThread(final MainMenuActivity activity, String key, String value) {
    this.activity = activity;
    this.key = key;
    this.value = value;
  }

  final MainMenuActivity activity;
  final String key;
  final String value;

  @Override
  public void run() {
    try {
      LogUtil.info("MainMenuActivity", "addAlias...key:" + key + ",value" + value);
      PushAgent mPushAgent = PushAgent.getInstance(activity);
      // Removing before adding makes this a re-binding rather than a plain add.
      mPushAgent.removeAlias(String.valueOf(value), key);
      mPushAgent.addAlias(String.valueOf(value), key);
    } catch (Exception e) {
      LogUtil.printException("MainMenuActivity", e);
    }
  }
}
