/*
 * Finishes the @-user screen with RESULT_OK and an intent carrying the picked user under "uInfo",
 * or the group under "gInfo" when there is no user.
 */
package com.garridor.activity;

import android.app.Activity;
import android.content.Intent;

import com.garridor.dto.BaseUserInfoDto;
import com.garridor.dto.GroupInfoDto;

class AtUserListSelectRunnable implements Runnable {
	final AtUserListSelectCallback callback;
	final BaseUserInfoDto userInfo;
	final GroupInfoDto groupInfo;

	AtUserListSelectRunnable(AtUserListSelectCallback callback,
			BaseUserInfoDto userInfo,
			GroupInfoDto groupInfo) {
		this.callback = callback;
		this.userInfo = userInfo;
		this.groupInfo = groupInfo;
	}

	@Override
	public void run() {
		Intent intent = new Intent();
		// The user takes precedence; when both are null the result intent has no extras.
		if (userInfo != null) {
			intent.putExtra("uInfo", userInfo);
		} else if (groupInfo != null) {
			intent.putExtra("gInfo", groupInfo);
		}
		callback.atUserList.setResult(Activity.RESULT_OK, intent);
		callback.atUserList.finish();
	}
}
