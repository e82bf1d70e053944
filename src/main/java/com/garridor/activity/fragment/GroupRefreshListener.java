/*
 * Pull-to-refresh handler for GroupFragment: it re-requests the top group list, then marks the
 * fragment as pull-refreshing and sets hasMore true so paging can resume.
 */
package com.garridor.activity.fragment;

import com.garridor.view.pulltorefresh.PullToRefreshBase;

class GroupRefreshListener implements PullToRefreshBase.OnRefreshListener{

	final GroupFragment groupFragment;
	
	GroupRefreshListener(GroupFragment groupFragment){
		this.groupFragment = groupFragment;
	}

	@Override
    public void onRefresh() {
    	groupFragment.getTopGroupList();
    	groupFragment.if_pull_refreshing = true;
    	groupFragment.hasMore = true;
    }
}
