/*
 * Reacts to GroupActivity's share panel; only action 102, once gInfo has loaded, does anything. It
 * opens AtUserListActivity in its Vt_last_chat mode with request code share2chat_page_req. The
 * other callbacks do nothing.
 */
package com.garridor.activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.garridor.util.ShareUtils;

class GroupShareCallback
  implements ShareUtils.ShareCallback
{
  final GroupActivity activity;

  GroupShareCallback(GroupActivity paramGroupActivity)
  {
    this.activity = paramGroupActivity;
  }

  @Override
  public void onAction(int paramInt)
  {
    if ((paramInt == 102) && (this.activity.gInfo != null))
    {
      String alterStr;
      String title;
      // Join status 1 picks the invite wording and any other value the recommend wording. The
      // "#name#" placeholder is passed along unreplaced.
      if (this.activity.gInfo.getJoinStatus() == 1)
      {
        alterStr = "确定邀请#name#吗？";
        title = "邀请好友";
      }
      else
      {
        alterStr = "确定推荐给#name#吗？";
        title = "推荐好友";
      }
      AtUserListActivity.startAtUserListArc(this.activity, GroupActivity.share2chat_page_req, AtUserListActivity.Vt_last_chat, title, alterStr);
    }
  }

  @Override
  public void onCancel()
  {
  }

  @Override
  public void onDismissed()
  {
  }

  @Override
  public void onPlatformSelected(SHARE_MEDIA paramSHARE_MEDIA)
  {
  }
}
