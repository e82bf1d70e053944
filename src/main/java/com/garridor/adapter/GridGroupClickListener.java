/*
 * Click handler for grid rows whose tag is a GroupListAdapter.GroupItemHolder. It reads the bound
 * group, reports a click event chosen by the group's join status, and opens GroupActivity for that
 * group id using the adapter's context.
 */
package com.garridor.adapter;

import android.view.View;

import com.garridor.activity.GroupActivity;
import com.garridor.dto.GroupInfoDto;
import com.garridor.util.EventReporter;

class GridGroupClickListener implements View.OnClickListener {
    final GroupListAdapter adapter;

    GridGroupClickListener(final GroupListAdapter adapter) {
      this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
      // The clicked view's tag must be a GroupItemHolder; if the holder has no group, the click
      // does nothing.
      GroupInfoDto group = ((GroupListAdapter.GroupItemHolder)v.getTag()).mGroupInfo;
      if (group != null) {
          if (group.getJoinStatus() == 2) {
              EventReporter.reportEvent(v.getContext(), "group_main_follow_g_clk");
          } else if (group.getJoinStatus() == 1) {
              EventReporter.reportEvent(v.getContext(), "group_main_join_g_clk");
          } else if (group.getJoinStatus() == 3) {
              EventReporter.reportEvent(v.getContext(), "group_main_top_g_clk");
          }
          long group_id = group.getGroup_id();
          GroupActivity.start(adapter.mContext, group_id);
      }
    }
  }
