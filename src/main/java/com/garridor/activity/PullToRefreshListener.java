/*
 * Pull-to-refresh hook for UserHomePageArcOld: each pull logs and then calls initData on the
 * activity.
 */
package com.garridor.activity;

import com.garridor.lib.multilist.MultiColumnPullToRefreshListView;
import com.garridor.util.LogUtil;

class PullToRefreshListener implements MultiColumnPullToRefreshListView.PullRefreshListener {

    PullToRefreshListener(final UserHomePageArcOld activity) {
        this.activity = activity;
    }

    final UserHomePageArcOld activity;

    @Override
    public void onRefresh() {
        LogUtil.info(UserHomePageArcOld.TAG, "userHomePage...pull to refresh..");
        activity.initData();
    }
}
