/*
 * Loads the @-user screen's data on a background thread, picking the database query by the
 * activity's viewType. It then sends message 1 to the activity's handler pageH so the UI can show
 * the result. Types 101, 102, 103 and 106 fill userList, while 104 and 105 fill create_chat_data
 * with separate user and group lists. The time spent is logged at the end.
 */
package com.garridor.activity;

import com.garridor.dto.BaseUserInfoDto;
import com.garridor.dto.ChatDto;
import com.garridor.dto.GroupInfoDto;
import com.garridor.dto.GroupMemberDto;
import com.garridor.util.LogUtil;

import java.util.List;

class AtUserListDataLoader extends Thread {
	final AtUserListActivity atUserList;

	AtUserListDataLoader(AtUserListActivity atUserList) {
		this.atUserList = atUserList;
	}

	@Override
	public void run() {
		LogUtil.info("AtUserListActivity", "initData getdata begin...");
		long sTime = System.currentTimeMillis();
		// A viewType matching no case loads nothing, but message 1 is still sent.
		switch (atUserList.viewType) {
		case 101:
			atUserList.userList = atUserList.dbOpter.queryFriendList(true);
			break;
		case 102:
			atUserList.userList = atUserList.dbOpter.queryFriendList(false);
			break;
		case 103:
			atUserList.userList = atUserList.dbOpter.queryUserList();
			break;
		case 104: {
			// Type 104 builds both the user list and the group list from this one chat query.
			List<ChatDto> chatList = atUserList.dbOpter.queryChatList(0, false);
			atUserList.create_chat_data.userInfos = atUserList.convertToUserList(chatList);
			atUserList.create_chat_data.groupInfos = atUserList.convertToGroupList(chatList);
			break;
		}
		case 105: {
			List<GroupInfoDto> list = atUserList.dbOpter.queryGroupList(false, 203, 202, 201);
			List<BaseUserInfoDto> friendList = atUserList.dbOpter.queryFriendList(false);
			atUserList.create_chat_data.groupInfos = list;
			atUserList.create_chat_data.userInfos = friendList;
			break;
		}
		case 106: {
			List<GroupMemberDto> mlist = atUserList.dbOpter.queryGroupMembers(atUserList.groupId);
			atUserList.userList = atUserList.convertGmemberToUserList(mlist);
			LogUtil.info("AtUserListActivity", "initData userList:" + atUserList.userList);
			break;
		}
		}
		// Sent only after the fields above are assigned, so the handler reads the loaded data.
		atUserList.pageH.obtainMessage(1).sendToTarget();
		LogUtil.info("AtUserListActivity", "initData getdata end....cost:" + (System.currentTimeMillis() - sTime));
	}
}
