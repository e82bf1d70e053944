/*
 * Group listener that fills in sender names once group members load. It matches each message's
 * sender uid against member uids, then refreshes the list; other group events are ignored.
 */
package com.garridor.activity;

import com.garridor.dto.ChatMsgDto;
import com.garridor.dto.GroupInfoDto;
import com.garridor.dto.GroupMemberDto;
import com.garridor.manager.GroupManager;

import java.util.List;

class GroupMemberHandler implements GroupManager.GroupListener {

	final ChatDetailActivity activity;
	
	GroupMemberHandler(ChatDetailActivity a) {
		activity = a;
	}
	
	@Override
	public void onGroupListLoaded(List<GroupInfoDto> glist) {
	}

	@Override
	public void onMembersLoaded(List<GroupMemberDto> mlist) {
		List<ChatMsgDto> ml = activity.mAdapter.getMsgList();
		
		if (mlist != null && ml != null) {
		   for (ChatMsgDto m: ml) {
			   for (GroupMemberDto mm: mlist) {
				   // The first matching member wins; a message with no match keeps its existing
				   // name.
				   if (mm.getuId() == m.getFrom_uid()) {
					   m.setFrom_name(mm.getName());
					   break;
				   }
			   }
		   }
		   activity.mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onGroupJoined(GroupInfoDto ginfo) {
	}

	@Override
	public void onGroupUpdated(GroupInfoDto ginfo) {
	}

}
