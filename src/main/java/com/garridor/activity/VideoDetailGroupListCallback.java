/*
 * Passes the groups from a successful group request to the video detail screen's group adapter and
 * refreshes it.
 */
package com.garridor.activity;

import com.garridor.app.XKApplication;
import com.garridor.dto.GroupInfoDto;
import com.garridor.manager.GroupManager;

import java.util.List;

class VideoDetailGroupListCallback implements GroupManager.GroupCallback {

    final VideoDetailArc activity;

    VideoDetailGroupListCallback(VideoDetailArc activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(GroupManager.GroupOptRes res) {
        if (XKApplication.checkResMsgSuc(res.resCode)) {
            List<GroupInfoDto> glist = res.getGroupList();
            if (glist != null) {
                if (activity.mGroupAdapter != null) {
                    // The list goes through the adapter's addAll; a failed result, a null list or
                    // a missing adapter leaves the adapter untouched.
                    activity.mGroupAdapter.addAll(glist);
                    activity.mGroupAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
