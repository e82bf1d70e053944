/*
 * When the user list scrolls to its end, fetches the next page for the current view type while
 * hasMore is set. Offset-paged types ask from pageIndex times 20. The join-applicant list instead
 * pages by the last shown entry's apply time.
 */
package com.garridor.activity;

import com.garridor.adapter.ListScrollHelper;
import com.garridor.dto.BaseUserInfoDto;

class UserListScrollListener implements ListScrollHelper.ClickAction {

    final UserListActivity activity;

    UserListScrollListener(UserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        //关注我的
        if (activity.viewType == 1002 && activity.hasMore) {
            // Example: pageIndex 3 requests from item 60; types 1001, 1003, 2001 and 2002 use the
            // same rule, and viewType matches at most one check.
            int nxtIndex = activity.pageIndex * 20;
            activity.getFunsUList(nxtIndex);
        }
        // 喜欢视频的
        if (activity.viewType == 1001 && activity.hasMore) {
            int nxtIndex = activity.pageIndex * 20;
            activity.getVideoLikedUList(nxtIndex);
        }
        // 我关注的
        if (activity.viewType == 1003 && activity.hasMore) {
            int nxtIndex = activity.pageIndex * 20;
            activity.getFollowUList(nxtIndex);
        }

        //加群申请人列表
        if (activity.hasMore && (activity.viewType == 2003)) {
            // Needs a non-empty adapter list, else get(-1) throws; the last entry's apply time is
            // passed as the paging point.
            BaseUserInfoDto lastUser = activity.mUlistAdapter.dataList.get(activity.mUlistAdapter.dataList.size()-1);
            activity.getGApplyList(lastUser.getApply_time());
        }
        // 群成员列表
        if (activity.hasMore && (activity.viewType == 2001)) {
            int nxtIndex = activity.pageIndex * 20;
            activity.getGmemberList(nxtIndex);
        }
        // 我的好友列表
        if (activity.hasMore && (activity.viewType == 2002)) {
            int nxtIndex = activity.pageIndex * 20;
            activity.getGFollowList(nxtIndex);
        }
    }
}
