/*
 * Receives group-operation results for the main page and branches on the operation type of the
 * original request. Type 1001 feeds the group list handler, type 1005 the top-group handler, and
 * both then end the list's pull-to-refresh.
 */
package com.garridor.activity.fragment;

import com.garridor.dto.GroupInfoDto;
import com.garridor.manager.GroupManager;

import java.util.List;

class MainPageDataCallback implements GroupManager.GroupCallback {
    final MainPageFragment fragment;

    MainPageDataCallback(MainPageFragment mainPageFragment) {
        this.fragment = mainPageFragment;
    }

    @Override
    public void onResult(GroupManager.GroupOptRes response) {
        // The cast expects orignReq to be a GroupOptReq; operation types other than 1001 and 1005
        // go to default and are ignored.
        switch (((GroupManager.GroupOptReq) response.orignReq).getOptType()) {
            case 1001:
                List<GroupInfoDto> gList = response.getGroupList();
                this.fragment.dealGinfoList(gList);
                this.fragment.mList.onRefreshComplete();
                return;
            case 1005:
                gList = response.getGroupList();
                if (gList != null) {
                    this.fragment.dealTopGroupList(gList);
                }
                // Refresh is completed even when no list came back, so the indicator does not stay
                // up on an empty reply.
                this.fragment.mList.onRefreshComplete();
                return;
            default:
                return;
        }
    }
}
