/*
 * Reacts to the share panel on the user home page; only onAction does anything, the other three
 * callbacks are empty.
 */
package com.garridor.activity;

import com.garridor.util.ShareUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

class UserHomeShareResultListener implements ShareUtils.ShareCallback {

    final UserHomePageArcOld activity;

    UserHomeShareResultListener(UserHomePageArcOld activity) {
        this.activity = activity;
    }

    @Override
    public void onPlatformSelected(SHARE_MEDIA target) {

    }

    @Override
    public void onDismissed() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onAction(int actionId) {
        // Action 102 opens the at-user list in create-chat mode, with request code
        // share2chat_page_req and a confirm prompt containing #name#.
        if (actionId == 102) {
            AtUserListActivity.startAtUserListArc(activity, UserHomePageArcOld.share2chat_page_req, AtUserListActivity.Vt_to_create_chat, "", "确定分享给#name#吗？");
        }
    }
}
