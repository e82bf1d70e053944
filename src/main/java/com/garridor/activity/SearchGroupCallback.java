/*
 * Receives group search results: it always shows the list title and hides the loading view, and
 * only on a success code fills the adapter with video display on, keeps the list in tmpGroupList
 * and redraws the list.
 */
package com.garridor.activity;

import android.view.View;

import com.garridor.app.XKApplication;
import com.garridor.manager.GroupManager;

class SearchGroupCallback implements com.garridor.manager.GroupManager.GroupCallback {
	SearchGroupCallback(SearchGroupActivity activity) {
		this.activity = activity;
	}

	final SearchGroupActivity activity;

	@Override
	public void onResult(GroupManager.GroupOptRes res) {
		activity.topGroupListTitleRl.setVisibility(View.VISIBLE);
		activity.loading_ll.setVisibility(View.GONE);
		if (XKApplication.checkResMsgSuc(res.resCode)) {
			activity.mAdapter.setShowVideos(true);
			activity.mAdapter.setGroups(res.getGroupList());
			activity.tmpGroupList = res.getGroupList();
			activity.mAdapter.notifyDataSetChanged();
		}
	}
}
