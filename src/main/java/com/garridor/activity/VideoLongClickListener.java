/*
 * Long press on a video in the group page: reports the group_zone_v_lclk event, then hands the
 * pressed video to the activity's onVideoLongClick.
 */
package com.garridor.activity;

import com.garridor.adapter.VideoListAdapter;
import com.garridor.dto.VideoInfoDto;
import com.garridor.util.EventReporter;

class VideoLongClickListener implements VideoListAdapter.ItemLongClickCallback {

    final GroupActivity activity;

    VideoLongClickListener(GroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemLongClick(VideoInfoDto dto) {
        EventReporter.reportEvent(this.activity.getApplication(), "group_zone_v_lclk");
        this.activity.onVideoLongClick(dto);
    }
}
