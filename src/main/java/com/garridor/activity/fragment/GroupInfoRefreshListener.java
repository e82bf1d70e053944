/*
 * Pull-to-refresh handler for the main page's expandable group list. Each pull only asks the
 * fragment to reload group info.
 */
package com.garridor.activity.fragment;

import android.widget.ExpandableListView;

import com.garridor.view.pulltorefresh2.library.PullToRefreshBase;

class GroupInfoRefreshListener implements PullToRefreshBase.OnRefreshListener<ExpandableListView> {
    final MainPageFragment fragment;

    GroupInfoRefreshListener(MainPageFragment mainPageFragment) {
        this.fragment = mainPageFragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        this.fragment.getGroupInfo();
    }
}
