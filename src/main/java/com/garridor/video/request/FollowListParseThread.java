/*
 * Parses a follow-list response on its own thread and reports to HotListAction's current handler.
 * A nonzero err_no sends null data with net_follow_data_comm_err. Otherwise the rows replace their
 * old copies in the local store, the oldest row's id becomes the next paging cursor, and a
 * VideoInfoDto list is sent.
 */
package com.garridor.video.request;

import android.os.Message;

import com.garridor.app.CurrentUserStore;
import com.garridor.dto.CachedVideoInfoDto;
import com.garridor.dto.VideoInfoDto;
import com.garridor.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

class FollowListParseThread extends Thread {
    final FollowListResponseListener owner;
    final String body;

    FollowListParseThread(FollowListResponseListener owner, String body) {
        this.owner = owner;
        this.body = body;
    }

    @Override
    public void run() {
        // Runs the app-wide reactions, such as relogin, before the error check below; the body is
        // parsed again to get the code.
        BaseAction.checkResCode(body);
        int resCode = HotListAction.getResCode(body);
        if (resCode != 0) {
            Message msg = owner.owner.obtainDataMsg(owner.owner.handler, owner.owner.msgWhat, null, "net_follow_data_comm_err");
            msg.sendToTarget();
            return;
        }

        List<CachedVideoInfoDto> rs = HotListAction.parseResList(body, CachedVideoInfoDto.class);
        List<VideoInfoDto> uvl = new ArrayList<VideoInfoDto>();
        String what = "net_follow_data_res";
        if (owner.msgWhat == 1) {// 下拉刷新数据
            // On type 1, an empty result becomes an empty list so saveFollowVideoIds always runs.
            if (rs == null || rs.size() == 0) {
                rs = new ArrayList<CachedVideoInfoDto>();
            }
            owner.owner.dataStore.saveFollowVideoIds(rs);
        }
        // If the list is empty, uvl stays an empty list rather than null.
        if (rs != null && rs.size() > 0) {
            owner.owner.dataStore.removeVideos(rs);
            uvl = owner.owner.toVideoInfoList(rs);

            LogUtil.info(HotListAction.TAG8, "[getNetFollowList]...onResponse size:" + rs.size() + ",");

            if (rs.size() > 0) {
                long followLastVid = owner.owner.findOldestVideoId(rs);
                CurrentUserStore.getInstance().setFollowLastVid(followLastVid);

            }
        }
        // Only the first-page fetch with an empty follow cache sets isFresh. The flag changes only
        // the description, not the what code.
        if (owner.isFresh) {
            what = "net_follow_data_fresh_ui_res";
        }
        Message msg = owner.owner.obtainDataMsg(owner.owner.handler, owner.owner.msgWhat, uvl, what);
        msg.sendToTarget();
    }
}
