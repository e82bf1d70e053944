/*
 * Dispatches clicks in GroupActivity by view id. Two buttons act on the label they currently show,
 * so one id can follow, join, open chat or add a video. The counter views open user lists only
 * while the activity reports the group as visible.
 */
package com.garridor.activity;

import android.view.View;
import android.widget.TextView;

import com.garridor.app.XKApplication;
import com.garridor.util.EventReporter;

class GroupActivityClickListener
  implements View.OnClickListener
{
  final GroupActivity activity;

  GroupActivityClickListener(GroupActivity paramGroupActivity)
  {
    this.activity = paramGroupActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case R.id.button_back:
      this.activity.finish();
      break;
    case R.id.button_more:
      EventReporter.reportEvent(this.activity.getApplication(), "group_zone_more_clk");
      this.activity.onBtnMoreClick();
      break;
    case R.id.follow_ll:
    case R.id.follow_cnt_tv:
      // The follower list opens with type 2002. When the group is hidden the click is silently
      // ignored, unlike the member counter below.
      if (this.activity.ifGroupVisible())
      {
        EventReporter.reportEvent(this.activity.getApplication(), "group_zone_follow_cnt_clk");
        UserListActivity.start(this.activity.getApplicationContext(), 2002, this.activity.group_id);
      }
      break;
    case R.id.member_ll:
    case R.id.member_cnt_tv:
      if (this.activity.ifGroupVisible())
      {
        EventReporter.reportEvent(this.activity.getApplication(), "group_zone_meb_clk");
        UserListActivity.start(this.activity.getApplicationContext(), 2001, this.activity.group_id);
        // The break is inside the if, so the toast below runs only when the group is not visible.
        break;
      }
      XKApplication.toastMsg("私密圈的成员是保密的哦~");
      break;
    case R.id.g_page_sub_btn:
      // "添加作品" needs a logged-in user and opens the add-video popup, and "围观" sends group
      // operation 101. Any other label does nothing.
      if ("添加作品".equals(((TextView)paramView).getText()))
      {
        if (XKApplication.getApp().checkLoginState(this.activity))
        {
          EventReporter.reportEvent(this.activity.getApplication(), "group_zone_add_v_clk");
          this.activity.popupAddVideoMenu();
        }
        break;
      }
      if ("围观".equals(((TextView)paramView).getText()))
      {
        EventReporter.reportEvent(this.activity.getApplication(), "group_zone_follow_clk");
        this.activity.dealGroupOpt(this.activity.group_id, 101);
      }
      break;
    case R.id.head_right_opt_iv:
      // Join needs login and sends operation 201. The chat label also needs gInfo loaded, because
      // ChatDetailActivity is started with it.
      if ("加入".equals(((TextView)paramView).getText()))
      {
        if (XKApplication.getApp().checkLoginState(this.activity))
        {
          this.activity.dealGroupOpt(this.activity.group_id, 201);
          EventReporter.reportEvent(this.activity.getApplication(), "group_zone_join_clk");
        }
        break;
      }
      if (("圈聊".equals(((TextView)paramView).getText())) && (XKApplication.getApp().checkLoginState(this.activity)) && (this.activity.gInfo != null))
      {
        EventReporter.reportEvent(this.activity.getApplication(), "group_zone_chat_clk");
        ChatDetailActivity.start(this.activity, this.activity.gInfo);
      }
      break;
    case R.id.g_desc_tv:
    case R.id.g_desc_expand_iv:
      // The description toggles only when it has at least two lines. It expands to the current
      // line count and collapses back to two, and isExpand and the arrow rotation follow the
      // state.
      if (this.activity.g_desc_tv.getLineCount() >= 2)
      {
        if (!this.activity.isExpand)
        {
          this.activity.g_desc_tv.setMaxLines(this.activity.g_desc_tv.getLineCount());
          this.activity.rotate(this.activity.g_desc_expand_iv, true);
          this.activity.isExpand = true;
          break;
        }
        this.activity.g_desc_tv.setMaxLines(2);
        this.activity.rotate(this.activity.g_desc_expand_iv, false);
        this.activity.isExpand = false;
      }
      break;
    default:
      break;
    }
  }
}
