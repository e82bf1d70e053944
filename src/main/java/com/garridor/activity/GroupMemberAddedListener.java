/*
 * When a video operation is reported for the group this GroupActivity shows, shows a toast and
 * reloads the activity's data. Reports for other groups are ignored.
 */
package com.garridor.activity;

import com.garridor.app.XKApplication;
import com.garridor.manager.VideoInfoManager;

class GroupMemberAddedListener
  implements VideoInfoManager.VideoOptListener
{
  final GroupActivity activity;

  GroupMemberAddedListener(GroupActivity paramGroupActivity)
  {
    this.activity = paramGroupActivity;
  }

  @Override
  public boolean equals(Object paramObject)
  {
    // Equality compares the fixed toString, so every instance equals any other instance of this
    // class.
    return toString().equals(paramObject.toString());
  }

  @Override
  public void onGroupVideoOpt(long paramLong1, long paramLong2, boolean paramBoolean)
  {
    if (paramLong1 == this.activity.group_id)
    {
      XKApplication.toastMsg("已添加！");
      this.activity.initData();
    }
  }

  @Override
  public String toString()
  {
    return "group_activity";
  }
}
