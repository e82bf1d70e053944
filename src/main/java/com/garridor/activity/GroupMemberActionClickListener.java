/*
 * Handles the buttons of the per-member action popup in a group member list. The two manager
 * buttons and the remove button report an event first. Every recognised button closes the popup,
 * and unknown view ids do nothing.
 */
package com.garridor.activity;

import android.view.View;

import com.garridor.dto.BaseUserInfoDto;
import com.garridor.util.EditTextUtil;
import com.garridor.util.EventReporter;
import com.garridor.util.PopupHelper;

class GroupMemberActionClickListener implements View.OnClickListener {

    final UserListActivity activity;
    final BaseUserInfoDto member;

    GroupMemberActionClickListener(UserListActivity activity, BaseUserInfoDto member) {
        this.activity = activity;
        this.member = member;
    }

    @Override
    public void onClick(View view) {

        int viewId = view.getId();
        if(viewId == R.id.set_manager_btn){
            EventReporter.reportEvent(activity.getApplication(), "group_meb_set_manager");
            // Setting a manager passes code 201 and cancelling passes 202, both for this
            // listener's member in the activity's current group.
            activity.setManager(activity.group_id, member.getUid(),
                    201);
            PopupHelper.dismissDialog();
        }else if(viewId == R.id.cancel_manager_btn){
            EventReporter.reportEvent(activity.getApplication(), "group_meb_cancel_manager");
            activity.setManager(activity.group_id, member.getUid(),
                    202);
            PopupHelper.dismissDialog();
        }else if(viewId == R.id.remove_user_btn){
            EventReporter.reportEvent(activity.getApplication(), "group_meb_remove_meb");
            // Removal is deferred: the runnable calls setManager with code 103 only if the confirm
            // dialog runs it, while the popup closes right away.
            RemoveMemberRunnable runnable = new RemoveMemberRunnable(this);
            EditTextUtil.showConfirmDialog(activity, "确定删除该成员？", false, runnable, false);
            PopupHelper.dismissDialog();
        }else if(viewId == R.id.cancel_btn){
            PopupHelper.dismissDialog();
        }
    }
}
