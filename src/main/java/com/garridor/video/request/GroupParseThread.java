/*
 * Parses a lookup reply on its own thread, fills the presenter's shared userList and delivers it.
 * Opt type 104 reads one GroupInfoDto into the group list. Opt type 103 reads one BaseUserInfoDto,
 * passes it through markFollowed and stores the result as the user list.
 */
package com.garridor.video.request;

import com.garridor.dto.BaseUserInfoDto;
import com.garridor.dto.GroupInfoDto;

import java.util.ArrayList;
import java.util.List;

class GroupParseThread extends Thread {
	final GroupResponseListener owner;
	final String body;
	
	GroupParseThread(GroupResponseListener parent, String body) {
		this.owner = parent;
		this.body = body;
	}
	
	@Override
	public void run() {
		if (BaseAction.checkResCode(body)) {
			owner.presenter.userList.resCode = 1;
			// parse json
			if (owner.req.getOptType() == 104) {
				GroupInfoDto gp = null;
				List<GroupInfoDto> lpInfos = new ArrayList<GroupInfoDto>();
				gp = BaseAction.parseResJson(body, GroupInfoDto.class);
				// A parse that fails or has id 0 skips the setter, so userList keeps its previous
				// list yet still reports code 1. Other opt types also report 1 and leave the lists
				// unchanged.
				if (gp != null && gp.getGroup_id() != 0L) {
					lpInfos.add(gp);
					owner.presenter.userList.setGinfoList(lpInfos);
				}
			} else if(owner.req.getOptType()==103) {
				BaseUserInfoDto info = null;
				List<BaseUserInfoDto> infos = new ArrayList<BaseUserInfoDto>();
				info = BaseAction.parseResJson(body, BaseUserInfoDto.class);
				if(info != null && info.getUid() !=0L) {
					infos.add(info);
					List newUsers = owner.presenter.markFollowed(infos);
					owner.presenter.userList.setUserList(newUsers);
				}
			}
		} else {
			owner.presenter.userList.resCode = 1001;
		}

		owner.presenter.deliverResult(owner.presenter.userList);
	}
}
