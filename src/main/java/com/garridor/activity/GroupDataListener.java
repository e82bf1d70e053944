/*
 * Receives GroupManager results for GroupActivity and routes them, by the original request's op
 * type, to the activity's state and refresh methods. Failed responses are dropped without
 * feedback, and unknown op types are ignored.
 */
package com.garridor.activity;

import com.garridor.app.XKApplication;
import com.garridor.dto.VideoInfoDto;
import com.garridor.manager.GroupManager;

import java.util.List;

class GroupDataListener
  implements GroupManager.GroupCallback
{
  final GroupActivity activity;

  GroupDataListener(GroupActivity paramGroupActivity)
  {
    this.activity = paramGroupActivity;
  }

  @Override
  public void onResult(GroupManager.GroupOptRes paramGroupOptRes)
  {
    GroupManager.GroupOptReq localGroupOptReq = (GroupManager.GroupOptReq)paramGroupOptRes.orignReq;
    switch (localGroupOptReq.getOptType())
    {
    case 2002:
      if (XKApplication.checkResMsgSuc(paramGroupOptRes.resCode))
      {
        this.activity.gInfo = paramGroupOptRes.getGroupInfo();
        // A missing group, or a group id of 0, closes the screen with a toast instead of rendering
        // it.
        if ((this.activity.gInfo == null) || (this.activity.gInfo.getGroup_id() == 0L))
        {
          XKApplication.toastMsg("圈子已解散");
          this.activity.finish();
        }
        else
        {
          this.activity.onGetGinfo(this.activity.gInfo);
          this.activity.setMemberList();
        }
      }
      break;
    case 2003:
      if (XKApplication.checkResMsgSuc(paramGroupOptRes.resCode))
      {
        this.activity.memberList = paramGroupOptRes.getUserList();
        this.activity.setMemberList();
      }
      break;
    case 2005:
      if (XKApplication.checkResMsgSuc(paramGroupOptRes.resCode))
      {
        List<VideoInfoDto> localList = paramGroupOptRes.getVideoList();
        // An empty page marks the end of the list, so GroupVideoScrollEndListener stops asking for
        // more.
        if ((localList == null) || (localList.size() == 0))
          this.activity.vHasMore = false;
        else
          this.activity.vHasMore = true;
        // Index 0 is a fresh load: the page counter resets to 1 and the list is replaced. Any
        // other index appends and increments the counter. For example, index 0 gives 1, the scroll
        // request at offset 20 gives 2, and the next request asks for offset 40.
        if (localGroupOptReq.getListIndex() == 0)
        {
          this.activity.videoLastPage = 1;
          this.activity.onGetVideoList(false, localList);
        }
        else
        {
          this.activity.videoLastPage = (1 + this.activity.videoLastPage);
          this.activity.onGetVideoList(true, localList);
        }
      }
      break;
    case 3001:
      if (XKApplication.checkResMsgSuc(paramGroupOptRes.resCode))
        this.activity.onGroupOptRes(localGroupOptReq);
      break;
    case 3002:
      if (XKApplication.checkResMsgSuc(paramGroupOptRes.resCode))
        this.activity.onGroupManageOptRes(paramGroupOptRes);
      break;
    default:
      break;
    }
  }
}
