/*
 * Keeps the main page group list in step with group manager events. A full list load replaces the
 * data through dealGinfoList. A joined or updated group is swapped in by replaceGroupInfo, and the
 * adapter is redrawn. Member-list loads are ignored.
 */
package com.garridor.activity.fragment;

import com.garridor.dto.GroupInfoDto;
import com.garridor.dto.GroupMemberDto;
import com.garridor.manager.GroupManager;
import com.garridor.util.LogUtil;

import java.util.List;

class MainPageGroupListener implements GroupManager.GroupListener {
    final MainPageFragment fragment;

    MainPageGroupListener(MainPageFragment mainPageFragment) {
        this.fragment = mainPageFragment;
    }

    @Override
    public void onGroupListLoaded(List<GroupInfoDto> gList) {
        LogUtil.info(MainPageFragment.TAG, "onGroupListChanged...list:" + gList);
        this.fragment.dealGinfoList(gList);
    }

    @Override
    public void onGroupJoined(GroupInfoDto ginfo) {
        LogUtil.info(MainPageFragment.TAG, "onGroupInfoChanged...ginfo:" + ginfo);
        this.fragment.replaceGroupInfo(ginfo);
        // Notifying after the swap makes the expandable list redraw with the replaced group info.
        this.fragment.gAdapter.notifyDataSetChanged();
    }

    @Override
    public void onMembersLoaded(List<GroupMemberDto> list) {
    }

    @Override
    public void onGroupUpdated(GroupInfoDto ginfo) {
        LogUtil.info(MainPageFragment.TAG, "onGroupChreated...ginfo:" + ginfo);
        this.fragment.replaceGroupInfo(ginfo);
        this.fragment.gAdapter.notifyDataSetChanged();
    }
}
