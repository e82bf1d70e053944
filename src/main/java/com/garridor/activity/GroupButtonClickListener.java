/*
 * Handles a GroupActivity popup with two buttons and logs every click. Cancel only closes the
 * popup; the other button closes it first and then starts the group invite.
 */
package com.garridor.activity;

import android.view.View;

import com.garridor.util.LogUtil;
import com.garridor.util.PopupHelper;

class GroupButtonClickListener
  implements View.OnClickListener
{
  final GroupActivity activity;

  GroupButtonClickListener(GroupActivity paramGroupActivity)
  {
    this.activity = paramGroupActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    LogUtil.info("GroupActivity", "v:" + paramView);
    int i = paramView.getId();
    if (i == R.id.cancel_btn)
    {
      PopupHelper.dismissDialog();
    }
    else if (i == R.id.deal_now_btn)
    {
      PopupHelper.dismissDialog();
      this.activity.groupInvite();
    }
  }
}
