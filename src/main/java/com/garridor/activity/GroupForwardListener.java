/*
 * Intercepts group-list clicks in GroupListActivity's view type 1 to forward into the clicked
 * group. When alterMsg is "noAlter" the result is posted at once; otherwise it waits for a
 * confirmation dialog. Clicks in other view types are not intercepted.
 */
package com.garridor.activity;

import com.garridor.adapter.GroupListAdapter2;
import com.garridor.app.XKApplication;
import com.garridor.dto.GroupInfoDto;
import com.garridor.util.EditTextUtil;

class GroupForwardListener
  implements GroupListAdapter2.ClickInterceptor
{
  final GroupListActivity activity;

  GroupForwardListener(GroupListActivity paramGroupListActivity)
  {
    this.activity = paramGroupListActivity;
  }

  @Override
  public boolean shouldIntercept(GroupInfoDto paramGroupInfoDto)
  {
    boolean bool;
    if (this.activity.viewType == 1)
    {
      ForwardResultTask localForwardResultTask = new ForwardResultTask(this, paramGroupInfoDto);
      if ("noAlter".equals(this.activity.alterMsg))
      {
        XKApplication.postToUiThread(localForwardResultTask);
      }
      else
      {
        String str;
        // A non-empty alterMsg is a template whose "#gname#" is replaced by the group name. A null
        // or empty alterMsg falls back to the built-in prompt.
        if ((this.activity.alterMsg != null) && (!"".equals(this.activity.alterMsg)))
          str = this.activity.alterMsg.replace("#gname#", paramGroupInfoDto.getGroup_name());
        else
          str = "确定要转发视频到" + paramGroupInfoDto.getGroup_name() + "的圈空间吗？";
        EditTextUtil.showConfirmDialog(this.activity, str, true, localForwardResultTask, true);
      }
      bool = true;
    }
    else
    {
      bool = false;
    }
    return bool;
  }
}
