/*
 * Pull-to-refresh handler for the group fragment's joined list. It shares the follow list's reload
 * call, so either pull refreshes both sets for a logged-in user.
 */
package com.garridor.activity.fragment;

import com.garridor.app.CurrentUserStore;
import com.garridor.app.XKApplication;
import com.garridor.view.pulltorefresh.PullToRefreshBase;

class GroupJoinRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final GroupFragment fragment;

    GroupJoinRefreshListener(GroupFragment groupFragment) {
        this.fragment = groupFragment;
    }

    @Override
    public void onRefresh() {
        if (CurrentUserStore.getInstance().getCurrUserId() > 0) {
            this.fragment.getJoinAndFollowGInfos();
        }
        // Runs even for a logged-out user, so the joined list's refresh indicator always stops
        // after 2000 ms.
        XKApplication.postToUiThread(this.fragment.new RefreshCompleteTask(this.fragment.mJoinList), 2000);
    }
}
