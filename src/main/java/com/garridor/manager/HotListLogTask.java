/*
 * Runs in the background for HotListCallback: removes the given videos from the data store, saves
 * them again as type 1 and logs both result counts; a null list does nothing.
 */
package com.garridor.manager;

import com.garridor.util.LogUtil;

import java.util.List;

class HotListLogTask implements Runnable
{

	HotListLogTask(HotListCallback owner, List list) {
		this.owner = owner;
		this.list = list;
	}

	final HotListCallback owner;
	final List list;

	@Override
	public void run() {
		if (list != null) {
			int rsCnt1 = owner.owner.netManager.removeVideos(list);
			int rsCnt2 = owner.owner.netManager.saveVideosOfType(1, list);
			LogUtil.info("UserInfoManager", "onGetHotList...rsCnt1:" + rsCnt1 + ", rsCnt2:" + rsCnt2);
		}
	}
}
