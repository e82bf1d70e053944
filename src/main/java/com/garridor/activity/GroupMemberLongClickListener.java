/*
 * Filters long presses on group members so that only permitted ones reach the activity's
 * dealOnItemLongClick. The event is reported for every long press, before any check.
 */
package com.garridor.activity;

import com.garridor.adapter.UserListAdapter;
import com.garridor.app.CurrentUserStore;
import com.garridor.dto.BaseUserInfoDto;
import com.garridor.util.EventReporter;

class GroupMemberLongClickListener implements UserListAdapter.OnUserLongClickListener {

    final UserListActivity activity;

    GroupMemberLongClickListener(UserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserLongClicked(BaseUserInfoDto user) {
        //处理管理员长按事件
        EventReporter.reportEvent(activity.getApplication(), "group_meb_lclk");
        long currUid = CurrentUserStore.getInstance().getCurrUserId();
        // Stops when no user is logged in (id 0) or the list is not view type 2001.
        if (currUid == 0 || activity.viewType != 2001) {
            return;
        }
        // A user cannot act on their own entry.
        if (currUid == user.getUid()) {
            return;
        }
        // Members holding role 203 are skipped whatever the caller's role.
        if (user.getRole() == 203) {
            return;
        }
        // 管理员不能操作其他管理员
        if (activity.group_role == 202 && user.getRole() == 202) {
            return;
        }
        // 只有群主和管理员可以操作
        if (activity.group_role != 203 && activity.group_role != 202) {
            return;
        }
        activity.dealOnItemLongClick(user);
    }
}
