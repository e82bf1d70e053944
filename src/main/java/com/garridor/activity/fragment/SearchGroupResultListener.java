/*
 * Handles a group search result. The loading view is hidden whatever the outcome. Only on success
 * does it turn on video display, give the group list to the adapter, keep it in tmpGroupList and
 * redraw, so a failed search leaves the previous list on screen.
 */
package com.garridor.activity.fragment;

import android.view.View;

import com.garridor.app.XKApplication;
import com.garridor.manager.GroupManager;

class SearchGroupResultListener implements GroupManager.GroupCallback {

	final SearchGroupListFragment fragment;

	SearchGroupResultListener(final SearchGroupListFragment searchGroupListFragment) {
		fragment = searchGroupListFragment;
	}

	@Override
	public void onResult(GroupManager.GroupOptRes res) {
		fragment.loading_ll.setVisibility(View.GONE);
		if (XKApplication.checkResMsgSuc(res.resCode)) {

			fragment.mAdapter.setShowVideos(true);
			fragment.mAdapter.setGroups(res.getGroupList());
			fragment.tmpGroupList = res.getGroupList();
			fragment.mAdapter.notifyDataSetChanged();
		}
	}

}
