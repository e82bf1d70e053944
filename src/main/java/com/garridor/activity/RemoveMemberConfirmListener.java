/*
 * On a dialog button press, sends a group management request (operation 3002, manage type 203) for
 * the stored member in the activity's group.
 */
package com.garridor.activity;

import android.content.DialogInterface;

import com.garridor.dto.BaseUserInfoDto;
import com.garridor.manager.GroupManager;

class RemoveMemberConfirmListener implements DialogInterface.OnClickListener {

    final UserListActivity activity;
    final BaseUserInfoDto member;

    RemoveMemberConfirmListener(UserListActivity activity, BaseUserInfoDto member) {
        this.activity = activity;
        this.member = member;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        GroupManager.GroupOptReq req = new GroupManager.GroupOptReq();
        req.setOptType(3002);
        req.setGroupId(activity.group_id);
        req.setManageType(203);
        req.setUserId(member.getUid());
        // The activity's groupCb gets the result; which button was pressed is not checked, and the
        // dialog closes without waiting.
        req.setCallback(activity.groupCb);
        GroupManager.getInstance().sendRequest(req);
        dialog.dismiss();
    }
}
