/*
 * Dispatches GroupManager results to the group fragment by the request's operation type, updating
 * its group lists, adapters and refresh spinners; other types are ignored.
 */
package com.garridor.activity.fragment;

import com.garridor.dto.GroupInfoDto;
import com.garridor.dto.GroupVPlayHistoryDto;
import com.garridor.manager.GroupManager;
import com.garridor.util.LogUtil;

import java.util.List;

class GroupResponseCallback implements GroupManager.GroupCallback {

	final GroupFragment	fragment;

	GroupResponseCallback(GroupFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onResult(GroupManager.GroupOptRes res) {
		GroupManager.GroupOptReq req = res.getRequest();
		LogUtil.info("GroupFragment", "onGroupRes...res:" + res);
		switch (req.getOptType()) {
		case 1005:
			List<GroupInfoDto> ginfoList = res.getGroupList();
			// A null list clears hasMore, which stops further scroll-end loads; otherwise the list
			// goes to dealTopGroupList with false during a pull refresh and true otherwise.
			if (ginfoList != null) {
				fragment.dealTopGroupList(!fragment.if_pull_refreshing, ginfoList);
				fragment.mDiscoverAdapter.notifyDataSetChanged();
			} else {
				fragment.hasMore = false;
			}
			// The pull flag and spinner are reset for both outcomes.
			fragment.if_pull_refreshing = false;
			fragment.mDiscoverList.onRefreshComplete();
			break;
		case 1001:
			List<GroupInfoDto> list = res.getGroupList();
			fragment.dealGinfoList(true, list);
			// Only one list stops refreshing, the joined list taking precedence over the followed
			// one.
			if (fragment.mJoinList.isRefreshing()) {
				fragment.mJoinList.onRefreshComplete();
			} else if (fragment.mFollowList.isRefreshing()) {
				fragment.mFollowList.onRefreshComplete();
			}
			fragment.dealPalyDataCombine();
			break;
		case 7001:
			LogUtil.info("GroupFragment", "opt_type_video_play_opt..res:" + res);
			List<GroupVPlayHistoryDto> playDto = res.getPlayHistoryList();
			// A null or empty history leaves the existing playDtos untouched; otherwise the whole
			// list is replaced before recombining.
			if (playDto != null && playDto.size() > 0) {
				fragment.playDtos.clear();
				fragment.playDtos.addAll(playDto);
				fragment.dealPalyDataCombine();
			}
			break;
		default:
			break;
		}
	}
}
