/*
 * Group-manager listener for the group-info menu screen that reacts only to onGroupJoined, logging
 * the group and passing it to onGetGinfo, the same entry point EditGroupInfoMenuResultListener
 * uses for 2002 results; list loads, updates and member loads are ignored.
 */
package com.garridor.activity;

import com.garridor.dto.GroupInfoDto;
import com.garridor.dto.GroupMemberDto;
import com.garridor.manager.GroupManager;
import com.garridor.util.LogUtil;

import java.util.List;

class GroupInfoChangeListener implements GroupManager.GroupListener{

    final EditGroupInfoMenuActivity activity;

    GroupInfoChangeListener(EditGroupInfoMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupListLoaded(List<GroupInfoDto> data) {

    }

    @Override
    public void onGroupJoined(GroupInfoDto data) {
        LogUtil.info("EditGroupInfoMenuActivity", "onGroupInfoChanged..data:" + data);
        this.activity.onGetGinfo(data);
    }

    @Override
    public void onGroupUpdated(GroupInfoDto data) {

    }

    @Override
    public void onMembersLoaded(List<GroupMemberDto> data) {

    }
}
