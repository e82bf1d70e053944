/*
 * Handles the group manager's reply to a join-application request sent by UserListAdapter. Only
 * operation type 3002 is acted on, which is the type UserListAdapter.sendFollowRequest sets. On
 * success, the matching applicant's row is marked as handled.
 */
package com.garridor.adapter;

import com.garridor.app.XKApplication;
import com.garridor.dto.BaseUserInfoDto;
import com.garridor.manager.GroupManager;

import java.util.Iterator;

class ApplyResultCallback implements GroupManager.GroupCallback {
    final UserListAdapter adapter;

    ApplyResultCallback(UserListAdapter userListAdapter) {
        adapter = userListAdapter;
    }

    @Override
    public void onResult(GroupManager.GroupOptRes groupOptRes) {
        GroupManager.GroupOptReq groupOptReq = (GroupManager.GroupOptReq) groupOptRes.orignReq;
        switch (groupOptReq.getOptType()) {
            case 3002:
                if (XKApplication.checkResMsgSuc(groupOptRes.resCode)) {
                    XKApplication.toastMsg("处理成功");
                    Iterator<BaseUserInfoDto> iterator = adapter.dataList.iterator();
                    while (iterator.hasNext()) {
                        BaseUserInfoDto userInfo = iterator.next();
                        // Only the first row with the request's user id gets result 1, which
                        // bindItem shows as the agreed label in mode 2003. The return ends the
                        // scan once the list has been notified.
                        if (userInfo.getUid() == groupOptReq.getUserId()) {
                            userInfo.setResult(1);
                            adapter.notifyDataSetChanged();
                            return;
                        }
                    }
                }
        }
    }
}
