/*
 * Pull-to-refresh handler for the main page hot list: it schedules the supplied runnable on the
 * fragment's handler, requests a fresh hot list, then reports an analytics event.
 */
package com.garridor.activity.fragment;

import com.garridor.lib.multilist.MultiColumnPullToRefreshListView;
import com.garridor.util.EventReporter;
import com.garridor.util.LogUtil;

class HotListRefreshListener implements MultiColumnPullToRefreshListView.PullRefreshListener {
    final MainPageFragment fragment;
    final Runnable refreshRunnable;

    HotListRefreshListener(MainPageFragment mainPageFragment, Runnable runnable) {
        this.fragment = mainPageFragment;
        this.refreshRunnable = runnable;
    }

    @Override
    public void onRefresh() {
        LogUtil.info(MainPageFragment.TAG, "hot list pull refresh..");
        // Posted before the fetch starts, so the runnable runs 5000 ms later whatever state the
        // request is in.
        this.fragment.mainPageH.postDelayed(this.refreshRunnable, 5000);
        this.fragment.getFreshHotList();
        EventReporter.reportEvent(this.fragment.getActivity(), "mainpage_hot_pull_fresh");
    }
}
