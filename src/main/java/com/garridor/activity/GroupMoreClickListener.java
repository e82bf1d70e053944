/*
 * Handles GroupActivity's options popup. Every recognized button closes the popup through
 * PopupHelper.dismissDialog, while unmatched ids leave it open. Exit and unfollow go through a
 * confirmation dialog, which runs ExitGroupTask or UnfollowGroupTask only when confirmed.
 */
package com.garridor.activity;

import android.view.View;

import com.garridor.util.EditTextUtil;
import com.garridor.util.EventReporter;
import com.garridor.util.PopupHelper;

class GroupMoreClickListener
  implements View.OnClickListener
{
  final GroupActivity activity;

  GroupMoreClickListener(GroupActivity paramGroupActivity)
  {
    this.activity = paramGroupActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    int i = paramView.getId();
    if (i == R.id.show_g_notice_btn)
    {
      EventReporter.reportEvent(this.activity.getApplication(), "group_zone_more_show_notice");
      // The popup closes before the notice dialog opens, and no notice is shown until gInfo has
      // loaded.
      PopupHelper.dismissDialog();
      if (this.activity.gInfo != null)
        EditTextUtil.showMessageDialog(this.activity, "查看公告", this.activity.gInfo.getAnnounce());
    }
    else if (i == R.id.forward_group_btn)
    {
      // User list type 2004 is opened with the application context, whereas the join-request list
      // below is passed the activity.
      UserListActivity.start(this.activity.getApplicationContext(), 2004, this.activity.group_id);
      PopupHelper.dismissDialog();
    }
    else if (i == R.id.invite_btn)
    {
      EventReporter.reportEvent(this.activity.getApplication(), "group_zone_more_invite");
      PopupHelper.dismissDialog();
      this.activity.groupInvite();
    }
    else if (i == R.id.exit_group_btn)
    {
      EventReporter.reportEvent(this.activity.getApplication(), "group_zone_exit_group");
      ExitGroupTask localExitGroupTask = new ExitGroupTask(this);
      // The task holds this listener and reads the activity and group_id through it on
      // confirmation, so it uses the id current at that time.
      EditTextUtil.showConfirmDialog(this.activity, "确定要退出圈子吗？", true, localExitGroupTask, false);
      PopupHelper.dismissDialog();
    }
    else if (i == R.id.unfollow_group_btn)
    {
      EventReporter.reportEvent(this.activity.getApplication(), "group_zone_unfollow_clk");
      UnfollowGroupTask localUnfollowGroupTask = new UnfollowGroupTask(this);
      EditTextUtil.showConfirmDialog(this.activity, "确定取消圈子围观吗？", true, localUnfollowGroupTask, false);
      PopupHelper.dismissDialog();
    }
    else if (i == R.id.deal_g_apply_btn)
    {
      EventReporter.reportEvent(this.activity.getApplication(), "group_zone_deal_apply");
      UserListActivity.start(this.activity, 2003, this.activity.group_id);
      PopupHelper.dismissDialog();
    }
    else if (i == R.id.edit_g_info_btn)
    {
      EventReporter.reportEvent(this.activity.getApplication(), "group_zone_edit_ginfo");
      EditGroupInfoMenuActivity.start(this.activity, this.activity.group_id);
      PopupHelper.dismissDialog();
    }
    else if (i == R.id.edit_g_notice_btn)
    {
      EventReporter.reportEvent(this.activity.getApplication(), "group_zone_edit_gonggao");
      // Opens the editor with code 6 and the current gInfo, which may still be null here.
      EditGroupInfoActivity.start(this.activity, 6, this.activity.gInfo);
      PopupHelper.dismissDialog();
    }
    else if (i == R.id.report_guanggao_btn)
    {
      // The report kind is 2 here and 1 for the next button.
      this.activity.report(this.activity.group_id, 2);
      PopupHelper.dismissDialog();
    }
    else if (i == R.id.report_seqing_btn)
    {
      this.activity.report(this.activity.group_id, 1);
      PopupHelper.dismissDialog();
    }
    else if (i == R.id.cancel_btn)
    {
      PopupHelper.dismissDialog();
    }
  }
}
