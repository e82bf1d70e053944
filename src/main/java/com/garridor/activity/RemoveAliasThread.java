/*
 * Unbinds a push alias off the UI thread: run removes the alias of type key with value value
 * through the push agent and only logs any exception.
 */
package com.garridor.activity;

import com.umeng.message.PushAgent;
import com.garridor.util.LogUtil;

class RemoveAliasThread extends Thread {
    RemoveAliasThread(final MainMenuActivity activity, String key, String value) {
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
            LogUtil.info("MainMenuActivity", "removeAlias...key:" + key + ",value:" + value);
            PushAgent mPushAgent = PushAgent.getInstance(activity);
            // String.valueOf on a null value passes the text "null", not null.
            mPushAgent.removeAlias(String.valueOf(value), key);
        } catch (Exception e) {
            LogUtil.printException("MainMenuActivity", e);
        }
    }
}
