/*
 * Dispatches the user home page's action popup: share, add to blacklist, invite to a group, or
 * cancel. Each of these four closes the popup; share closes it before acting, the others after.
 */
package com.garridor.activity;

import android.view.View;

import com.garridor.util.PopupHelper;

class UserHomeActionClickListener implements View.OnClickListener {

    final UserHomePageArcOld activity;

    UserHomeActionClickListener(UserHomePageArcOld activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if(viewId == R.id.share_btn){
            PopupHelper.dismissDialog();
            activity.onShareClick();
        }else if(viewId == R.id.add_black_ulist_btn){
            // With no page user info loaded, the blacklist prompt is skipped but the popup still
            // closes.
            if (activity.pageUserInfo != null) {
                activity.popUpAddBlack(activity.pageUserInfo.getUid());
            }
            PopupHelper.dismissDialog();
        }else if(viewId == R.id.invite_join_group_btn){
            activity.onInviteJoinClick();
            PopupHelper.dismissDialog();
        }else if(viewId == R.id.cancel_btn){
            PopupHelper.dismissDialog();
        }
    }
}
