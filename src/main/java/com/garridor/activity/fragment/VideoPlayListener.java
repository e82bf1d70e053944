/*
 * Records video plays from the group list. Each clicked video id is appended to the group's play
 * history, the updated history is handed to the fragment under the group's id, and the clicked
 * adapter is redrawn.
 */
package com.garridor.activity.fragment;

import android.widget.BaseAdapter;

import com.garridor.adapter.GroupListNewAdapter;
import com.garridor.dto.GroupInfoDto;
import com.garridor.util.LogUtil;

class VideoPlayListener implements GroupListNewAdapter.OnGroupItemClickListener {
    final GroupFragment fragment;

    VideoPlayListener(GroupFragment groupFragment) {
        this.fragment = groupFragment;
    }

    @Override
    public void onItemClick(BaseAdapter dataAdapter, GroupInfoDto ginfo, long videoId) {
        LogUtil.info("GroupFragment", "ginfo:" + ginfo + ",vid:" + videoId);
        ginfo.appendVpHis(videoId);
        this.fragment.updateVideoPlayVids(ginfo.getGroup_id(), ginfo.getVpHis());
        // Redrawing comes last so the items render from the updated history.
        dataAdapter.notifyDataSetChanged();
    }
}
