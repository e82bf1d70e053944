/*
 * Handles the two choices of GroupActivity's add-video popup: pick an existing video from the
 * current user's list, or create a new one. Each choice reports its own analytics event.
 */
package com.garridor.activity;

import android.view.View;

import com.garridor.app.CurrentUserStore;
import com.garridor.util.EventReporter;
import com.garridor.util.PopupHelper;

class AddVideoClickListener
  implements View.OnClickListener
{
  final GroupActivity activity;

  AddVideoClickListener(GroupActivity paramGroupActivity)
  {
    this.activity = paramGroupActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    int i = paramView.getId();
    if (i == R.id.select_from_vlist_btn)
    {
      EventReporter.reportEvent(this.activity.getApplication(), "group_zone_add_v_list_clk");
      UserHomePageArc.startForResult(this.activity, 1, 102, CurrentUserStore.getInstance().getCurrUserId());
    }
    else if (i == R.id.create_video_btn)
    {
      EventReporter.reportEvent(this.activity.getApplication(), "group_zone_add_v_create_clk");
      this.activity.createForwardVideo();
    }
    // This runs on every click, including ids that match neither button, so the popup always
    // closes.
    PopupHelper.dismissDialog();
  }
}
