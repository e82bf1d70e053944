/*
 * Click handler for the follow button of a GroupListNewAdapter row. For a group with join status
 * 3, it builds a GroupOptReq with operation types 3001 and 101 for that group id. It sends the
 * request through the GroupManager singleton, with the adapter's joinListener as callback. Other
 * statuses are ignored.
 */
package com.garridor.adapter;

import android.view.View;

import com.garridor.dto.GroupInfoDto;
import com.garridor.manager.GroupManager;

class GroupJoinClickListener implements View.OnClickListener {
    final GroupListNewAdapter adapter;
    final GroupInfoDto group;

    GroupJoinClickListener(final GroupListNewAdapter adapter, final GroupInfoDto group) {
      this.adapter = adapter;
      this.group = group;
    }

    @Override
    public void onClick(View v) {
        if (group.getJoinStatus() == 3) {
            GroupManager.GroupOptReq optReq = new GroupManager.GroupOptReq();
            optReq.setOptType(3001);
            optReq.setGroupOptType(101);
            optReq.setGroupId(group.getGroup_id());
            optReq.setCallback(adapter.joinListener);
            GroupManager.getInstance().sendRequest(optReq);
        }
    }
  }
