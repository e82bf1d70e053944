/*
 * Runs on its own thread to turn a user list reply into the presenter's shared userList: code 1 on
 * success or 1001 otherwise, followed by deliverResult.
 */
package com.garridor.video.request;

import com.garridor.dto.BaseUserInfoDto;

import java.util.List;

class UserListLoader extends Thread {
	final TopUserListResponseListener owner;
	final String body;
	
	UserListLoader(TopUserListResponseListener parent, String body) {
		this.owner = parent;
		this.body = body;
	}
	
	public void run() {
		if (BaseAction.checkResCode(body)) {
			owner.presenter.userList.resCode = 1;
			// parse json
			List<BaseUserInfoDto> lpInfos = BaseAction.parseResList(body, BaseUserInfoDto.class);
			
			// A non-empty parse is merged into the local data store before markFollowed builds the
			// stored list; a null or empty parse keeps the old list with code 1.
			if(lpInfos!=null && lpInfos.size()>0) {
				
				owner.presenter.dataStore.mergeUserInfos(lpInfos);
				
				List newUsers = owner.presenter.markFollowed(lpInfos);
				owner.presenter.userList.setUserList(newUsers);
			}
		} else {
			owner.presenter.userList.resCode = 1001;
		}

		owner.presenter.deliverResult(owner.presenter.userList);
	}
}
