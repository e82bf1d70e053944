/*
 * Delayed refresh step: stops the content_ll spinner first, then logs and reloads the group page
 * through initData.
 */
package com.garridor.activity;

import com.garridor.util.LogUtil;

class GroupRefreshTask implements Runnable{

    final GroupRefreshListener listener;

    GroupRefreshTask(GroupRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.content_ll.setRefreshing(false);
        LogUtil.info("GroupActivity", "userHomePage...pull to refresh..");
        this.listener.activity.initData();
    }
}
