/*
 * Share-panel callback for the user home page in which only onAction with action type 102 has an
 * effect. It opens the user picker with the share-to-chat request code and a confirmation prompt
 * containing a #name# placeholder. Platform selection, dismissal and cancel do nothing.
 */
package com.garridor.activity.fragment;

import com.garridor.activity.AtUserListActivity;
import com.garridor.util.ShareUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareCallbackListener implements ShareUtils.ShareCallback {

	final UserHomePageFragment fragment;

	ShareCallbackListener(final UserHomePageFragment userHomePageFragment) {
		fragment = userHomePageFragment;
	}

	@Override
	public void onPlatformSelected(SHARE_MEDIA platform) {

	}

	@Override
	public void onDismissed() {

	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onAction(int actionType) {
		if (actionType == 102) {

			AtUserListActivity.startAtUserListArc(fragment.mActivity, UserHomePageFragment.share2chat_page_req, AtUserListActivity.Vt_to_create_chat, "", "确定分享给#name#吗？");
		}
	}

}
