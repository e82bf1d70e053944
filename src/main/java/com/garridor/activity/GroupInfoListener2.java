/*
 * Keeps GroupActivity's gInfo in step with GroupManager group events, matching groups through
 * GroupInfoDto.equals. Group updates and member loads are ignored.
 */
package com.garridor.activity;

import com.garridor.dto.GroupInfoDto;
import com.garridor.dto.GroupMemberDto;
import com.garridor.manager.GroupManager;

import java.util.List;

class GroupInfoListener2
  implements GroupManager.GroupListener
{
  final GroupActivity activity;

  GroupInfoListener2(GroupActivity paramGroupActivity)
  {
    this.activity = paramGroupActivity;
  }

  @Override
  public void onGroupJoined(GroupInfoDto paramGroupInfoDto)
  {
    // Only the group this screen shows is taken: its new object replaces gInfo and the screen is
    // redrawn.
    if (paramGroupInfoDto.equals(this.activity.gInfo))
    {
      this.activity.gInfo = paramGroupInfoDto;
      this.activity.onGetGinfo(this.activity.gInfo);
    }
  }

  @Override
  public void onGroupListLoaded(List<GroupInfoDto> paramList)
  {
    for (GroupInfoDto localGroupInfoDto : paramList)
    {
      if (localGroupInfoDto.equals(this.activity.gInfo))
      {
        // The loop stops at the first match. onGroupJoined then checks equality again and
        // refreshes the view.
        this.activity.gInfo = localGroupInfoDto;
        onGroupJoined(this.activity.gInfo);
        break;
      }
    }
  }

  @Override
  public void onGroupUpdated(GroupInfoDto paramGroupInfoDto)
  {
  }

  @Override
  public void onMembersLoaded(List<GroupMemberDto> paramList)
  {
  }
}
