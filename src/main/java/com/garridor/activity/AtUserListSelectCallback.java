/*
 * Reacts to a user or group picked in the sort list by building a runnable that returns the pick
 * to the caller. When the activity has a non-empty alterStr, each "#name#" in it is replaced by
 * the user's or group's name and shown in a confirm dialog that runs the runnable. Otherwise the
 * runnable is posted straight to the UI thread.
 */
package com.garridor.activity;

import com.garridor.adapter.SortUserAdapter;
import com.garridor.app.XKApplication;
import com.garridor.dto.BaseUserInfoDto;
import com.garridor.dto.GroupInfoDto;
import com.garridor.util.EditTextUtil;
import com.garridor.view.sortview.SortModel;

class AtUserListSelectCallback implements SortUserAdapter.OnSortItemSelectedListener {
	final AtUserListActivity atUserList;

	AtUserListSelectCallback(AtUserListActivity atUserList) {
		this.atUserList = atUserList;
	}

	@Override
	public void onItemSelected(final SortModel user) {
		final BaseUserInfoDto userInfo = user.getuInfo();
		final GroupInfoDto groupInfo = user.getgInfo();
		final Runnable nextR = new AtUserListSelectRunnable(this, userInfo, groupInfo);
		if (atUserList.alterStr != null && !"".equals(atUserList.alterStr)) {
			// Stays empty when the model has neither user nor group info, and a null name also
			// becomes empty.
			String name = "";
			if (userInfo != null) {
				name = userInfo.getName();
			} else if (groupInfo != null) {
				name = groupInfo.getGroup_name();
			}
			String alter = atUserList.alterStr.replace("#name#", name != null ? name : "");
			EditTextUtil.showConfirmDialog(atUserList, alter, true, nextR, true);
		} else {
			XKApplication.postToUiThread(nextR);
		}
	}

}
