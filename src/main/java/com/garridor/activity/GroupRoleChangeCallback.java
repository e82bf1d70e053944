/*
 * Handles group request results for the member list screen, branching on the request's operation
 * type. Type 1004 stores the caller's own role, 2003 loads members, and 3002 applies a member
 * change locally, then refreshes group data and the list. Failed results change nothing, except
 * that type 2003 always hides the loading view.
 */
package com.garridor.activity;

import android.view.View;

import com.garridor.app.XKApplication;
import com.garridor.dto.BaseUserInfoDto;
import com.garridor.manager.GroupManager;

class GroupRoleChangeCallback implements GroupManager.GroupCallback {

    final UserListActivity activity;

    GroupRoleChangeCallback(UserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(GroupManager.GroupOptRes res) {

        GroupManager.GroupOptReq req = res.getRequest();
        switch (req.getOptType()) {
            case 1004:
                if (XKApplication.checkResMsgSuc(res.resCode)) {
                    // Only roles 203 or 202 in view type 2001 turn on the manage notice; other
                    // roles never clear it.
                    activity.group_role = res.getRole();
                    //群组的自己的角色状态都已经拿到， 可以显示新的成员操作哦
                    if (activity.group_role == 203 || activity.group_role == 202) {
                        if (activity.viewType == 2001 && activity.mUlistAdapter != null) {
                            activity.mUlistAdapter.showManageNotice = true;
                        }
                    }
                }
                break;
            case 2003:
                // Hidden before the result check, so it disappears even when the request fails.
                activity.loadingLl.setVisibility(View.INVISIBLE);
                if(XKApplication.checkResMsgSuc(res.resCode)) {
                    activity.dealNetData(res.getUserList());
                }
                break;
            case 3002:
                if (XKApplication.checkResMsgSuc(res.resCode)) {
                    if (req.getManageType() == 103) {
                        // List.remove matches by equals, so this removes the member only if
                        // BaseUserInfoDto equality compares uid.
                        BaseUserInfoDto mapInfo = new BaseUserInfoDto();
                        mapInfo.setUid(req.getUserId());
                        activity.mUlistAdapter.dataList.remove(mapInfo);
                    } else if (req.getManageType() == 202) {
                        // Manage type 202 sets the member's status to 201, and type 201 sets it to
                        // 202.
                        activity.setUserRoleStatus(req.getUserId(), 201);
                    } else if (req.getManageType() == 201) {
                        activity.setUserRoleStatus(req.getUserId(), 202);
                    } else if (req.getManageType() == 203) {
                        XKApplication.toastMsg("已转让");
                        activity.finish();
                    }
                    //更新群信息
                    GroupManager.getInstance().refreshGroupData();
                    activity.mUlistAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
