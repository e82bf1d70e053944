/*
 * Shared row click handler for GroupListNewAdapter. It reads the group from the row's
 * GridGroupViewHolder tag, reports a click event chosen by join status, and opens GroupActivity
 * for that group id.
 */
package com.garridor.adapter;

import android.view.View;

import com.garridor.activity.GroupActivity;
import com.garridor.dto.GroupInfoDto;
import com.garridor.util.EventReporter;

class GroupRowClickListener implements View.OnClickListener {
    final GroupListNewAdapter adapter;

    GroupRowClickListener(final GroupListNewAdapter adapter) {
      this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
      GroupListNewAdapter.GridGroupViewHolder holder = (GroupListNewAdapter.GridGroupViewHolder) v.getTag();
      GroupInfoDto group = holder.group;
      if (group != null) {
          if (group.getJoinStatus() == 2) {
              EventReporter.reportEvent(v.getContext(), "group_main_follow_g_clk");
          } else if (group.getJoinStatus() == 1) {
              EventReporter.reportEvent(v.getContext(), "group_main_join_g_clk");
          } else if (group.getJoinStatus() == 3) {
              EventReporter.reportEvent(v.getContext(), "group_main_top_g_clk");
          }
          long group_id = group.getGroup_id();
          GroupActivity.start(adapter.context, group_id);
          // Copies the group's last video time into the matching list item as its last-scan time,
          // then redraws the list. The group must still be in the list, because the indexOf result
          // is passed straight to get.
          adapter.groups.get(adapter.groups.indexOf(group)).setLastScanVForeardTime(group.getLast_video_time());
          adapter.notifyDataSetChanged();
      }
    }
  }
