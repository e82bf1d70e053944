/*
 * Forwards each member picked in the user list adapter straight to the activity's alertMsg, adding
 * no checks of its own.
 */
package com.garridor.activity;

import com.garridor.adapter.UserListAdapter;
import com.garridor.dto.BaseUserInfoDto;

class GroupMemberAlertListener implements UserListAdapter.OnUserSelectedListener {

    final UserListActivity activity;

    GroupMemberAlertListener(UserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserSelected(BaseUserInfoDto user) {
        activity.alertMsg(user);
    }
}
