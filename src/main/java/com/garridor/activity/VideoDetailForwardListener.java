/*
 * Shows a forwarded toast when a group video operation names the group shown on the video detail
 * screen; other groups, no loaded group, and the status flag are ignored.
 */
package com.garridor.activity;

import com.garridor.app.XKApplication;
import com.garridor.manager.VideoInfoManager;

class VideoDetailForwardListener implements VideoInfoManager.VideoOptListener {

    final VideoDetailArc activity;

    VideoDetailForwardListener(VideoDetailArc activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupVideoOpt(long groupId, long videoId, boolean status) {
        if (activity.ginfo != null && groupId == activity.ginfo.getGroup_id()) {
            XKApplication.toastMsg("已转发");
        }
    }
}
