/*
 * Pull-to-refresh handler for the group fragment's follow list: only a logged-in user (id above
 * zero) triggers a reload of joined and followed groups.
 */
package com.garridor.activity.fragment;

import com.garridor.app.CurrentUserStore;
import com.garridor.app.XKApplication;
import com.garridor.view.pulltorefresh.PullToRefreshBase;

class GroupFollowRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final GroupFragment fragment;

    GroupFollowRefreshListener(GroupFragment groupFragment) {
        this.fragment = groupFragment;
    }

    @Override
    public void onRefresh() {
        if (CurrentUserStore.getInstance().getCurrUserId() > 0) {
            this.fragment.getJoinAndFollowGInfos();
        }
        // Posted unconditionally, so the refresh indicator ends after 2000 ms even when no reload
        // was started.
        XKApplication.postToUiThread(this.fragment.new RefreshCompleteTask(this.fragment.mFollowList), 2000);
    }
}
