/*
 * Receives share sheet callbacks for the detail head. Dismissing or cancelling the sheet clears
 * the head's sharing flag, while the two custom actions open in-app pickers from the head's
 * activity. Selecting a platform does nothing here.
 */
package com.garridor.detail;

import com.garridor.activity.AtUserListActivity;
import com.garridor.activity.GroupListActivity;
import com.garridor.activity.VideoDetailArc;
import com.garridor.app.CurrentUserStore;
import com.garridor.util.LogUtil;
import com.garridor.util.ShareUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareDialogListener implements ShareUtils.ShareCallback{

    final VideoDetailHead head;
    
    ShareDialogListener(VideoDetailHead head) {
        this.head = head;
    }
    
    @Override
    public void onPlatformSelected(SHARE_MEDIA type) {

    }

    @Override
    public void onDismissed() {
        LogUtil.info("VideoDetailHead", "onClickOutSideDIsMiss to resume player.");
        head.setSharing(false);
    }

    @Override
    public void onCancel() {
        LogUtil.info("VideoDetailHead", "noClickCancel to resume player.");
        head.setSharing(false);
    }

    @Override
    public void onAction(int action) {
        // Action 102 opens the recent-chat user picker with a confirmation text where #name# is
        // filled in. Action 101 opens the group list for the current user.
        if (action == 102) {
            AtUserListActivity.startAtUserListArc(head.act,
                    VideoDetailArc.share2chat_page_req,
                    AtUserListActivity.Vt_last_chat,
                    "",
                    "确定分享给#name#吗？");

        } else if (action == 101) {
            GroupListActivity.start(head.act, 2, 1,
                    CurrentUserStore.getInstance().getCurrUserId());
        }
    }
}
