/*
 * Cover click handler bound per video in GroupListNewAdapter. It notifies the adapter's optional
 * item listener and records the video id in the group's play history, then always opens
 * VideoDetailArc for the video.
 */
package com.garridor.adapter;

import android.view.View;

import com.garridor.activity.VideoDetailArc;
import com.garridor.dto.GroupInfoDto;
import com.garridor.dto.VideoInfoDto;
import com.garridor.util.LogUtil;

class GroupVideoClickListener implements View.OnClickListener {
    final GroupListNewAdapter adapter;
    final GroupInfoDto group;
    final VideoInfoDto video;

    GroupVideoClickListener(final GroupListNewAdapter adapter, final GroupInfoDto group, final VideoInfoDto video) {
      this.adapter = adapter;
      this.group = group;
      this.video = video;
    }

    @Override
    public void onClick(View v) {
      LogUtil.info(GroupListNewAdapter.TAG, "set5 ..itemClkL:" + adapter.itemClickListener);
      if (adapter.itemClickListener != null) {
          adapter.itemClickListener.onItemClick(adapter, group, video.getVideo_id());
          // History is recorded only when an item listener is set, and the group must still be in
          // the adapter's list for indexOf to find it.
          adapter.groups.get(adapter.groups.indexOf(group)).appendVpHis(video.getVideo_id());
      }
      VideoDetailArc.start(adapter.context, video.getVideo_id());
    }
  }
