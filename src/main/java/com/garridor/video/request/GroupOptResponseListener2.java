/*
 * Handles the reply to a group request whose kind is fixed at construction. A reply that passes
 * the code check sets the owner's response code to 1. Then optType 4 applies the returned group
 * versions, refreshes list status and starts a status sync, while optType 5 passes the parsed
 * member list for the stored group id to the owner. Any other type stops after the code. A reply
 * that fails the check sets 1001.
 */
package com.garridor.video.request;

import com.android.volley.Response;
import com.garridor.dto.GroupInfoDto;
import com.garridor.dto.ResGroupVersion;
import com.garridor.dto.TmpIdDto;
import com.garridor.util.LogUtil;

import java.util.List;

/**
 * 分组操作处理
 */
class GroupOptResponseListener2 implements Response.Listener<String> {
    final long groupId;
    final int optType;
    final GroupOptAction optAct;

    GroupOptResponseListener2(GroupOptAction optAct, int optType, long groupId) {
        this.optAct = optAct;
        this.optType = optType;
        this.groupId = groupId;
    }

    @Override
    public void onResponse(String response) {
        handleResult(response);
    }

    public void handleResult(String response) {
        LogUtil.debug("GroupOptAct", "[onResponse]..." + response.toString());
        boolean resCode = BaseAction.checkResCode(response);
        if (resCode) {
            optAct.response.resCode = 1;
            if (optType == 4) {
                List<ResGroupVersion> syncGroups = BaseAction.parseResList(response,
                        ResGroupVersion.class);
                optAct.applyGroupVersions(syncGroups);
                List<GroupInfoDto> serverGroups = optAct.dataStore
                        .queryGroups(true, null);
                // Status is refreshed only when the reply lists as many groups as the local store
                // returns, e.g. 3 versions against 3 stored groups; with 3 against 4 this step is
                // skipped, but the sync below still starts.
                if (syncGroups.size() == serverGroups.size()) {
                    optAct.updateGroupListStatus(serverGroups);
                }

                optAct.startStatusSync();
            } else if (optType == 5) {
                List<TmpIdDto> tmpIdDtos = BaseAction.parseResList(response, TmpIdDto.class);
                optAct.dealGroupMembers(groupId, tmpIdDtos);
            }
        } else {
            optAct.response.resCode = 1001;
        }
    }
}
