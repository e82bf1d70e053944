/*
 * Swipe-to-refresh handler for the group page that schedules GroupRefreshTask one second later on
 * a Handler bound to the calling thread's looper.
 */
package com.garridor.activity;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

class GroupRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final GroupActivity activity;

    GroupRefreshListener(GroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        new Handler().postDelayed(new GroupRefreshTask(this), 1000);
    }
}
