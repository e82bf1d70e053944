package com.garridor.activity;

import com.garridor.manager.GroupManager;

class GroupInfoListener implements GroupManager.GroupCallback{

	final ChatDetailActivity activity;
	GroupInfoListener(ChatDetailActivity act){
		activity = act;
	}
	
	@Override
	public void onResult(GroupManager.GroupOptRes rst) {
		// Only result code 2002 with non-null group info updates the cached group.
		if(rst.getRequest().getOptType() == 2002){
			if(rst.getGroupInfo() != null){
				activity.mGroupinfo = rst.getGroupInfo();
				if(activity.todoValue == 102){//查看最新群公告
					activity.popUpNotice("圈子公告", activity.mGroupinfo.getAnnounce());
					activity.todoValue = 0;
				}
			}
		}
	}
}
