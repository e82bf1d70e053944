/*
 * Reacts to GroupManager events for the group fragment: a loaded group list is passed to
 * dealGinfoList with true and then combined with play data through dealPalyDataCombine; loaded
 * members are ignored.
 */
package com.garridor.activity.fragment;

import com.garridor.dto.GroupInfoDto;
import com.garridor.dto.GroupMemberDto;
import com.garridor.manager.GroupManager;
import com.garridor.util.LogUtil;

import java.util.List;

class GroupListChangeListener implements GroupManager.GroupListener {

	final GroupFragment	fragment;

	GroupListChangeListener(GroupFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onGroupListLoaded(List<GroupInfoDto> list) {
		LogUtil.info("GroupFragment", "onGroupListChanged...list:" + list);
		fragment.dealGinfoList(true, list);
		fragment.dealPalyDataCombine();
	}

	@Override
	public void onGroupJoined(GroupInfoDto ginfo) {
		// Joined and updated groups only copy their last video time into setLastScanVForeardTime
		// on the received object; the fragment is not refreshed here.
		ginfo.setLastScanVForeardTime(ginfo.getLast_video_time());
		LogUtil.info("GroupFragment", "onGroupInfoChanged...ginfo:" + ginfo);
	}

	@Override
	public void onGroupUpdated(GroupInfoDto ginfo) {
		ginfo.setLastScanVForeardTime(ginfo.getLast_video_time());
		LogUtil.info("GroupFragment", "onGroupChreated...ginfo:" + ginfo);

	}

	@Override
	public void onMembersLoaded(List<GroupMemberDto> members) {

	}
}
