/*
 * Parses a hot-list page on its own thread, stores its rows and reports them to HotListAction's
 * current handler. An error code, a parse failure or an empty page each send null data.
 */
package com.garridor.video.request;

import android.os.Message;

import com.garridor.app.CurrentUserStore;
import com.garridor.dto.CachedVideoInfoDto;
import com.garridor.dto.VideoInfoDto;
import com.garridor.util.LogUtil;

import java.util.List;

class HotListParseThread extends Thread {
    final HotListResponseListener owner;
    final String body;

    HotListParseThread(HotListResponseListener owner, String body) {
        this.owner = owner;
        this.body = body;
    }

    @Override
    public void run() {
        List<CachedVideoInfoDto> rs = HotListAction.parseResList(body, CachedVideoInfoDto.class);
        List<VideoInfoDto> uvl = null;
        if (rs != null && rs.size() > 0) {
            owner.owner.dataStore.removeVideos(rs);
            uvl = owner.owner.toVideoInfoList(rs);
            // owner.msgWhat holds the requested page index: rows from page 0 are saved as type 1,
            // and rows from later pages as type 2.
            if (owner.msgWhat == 0) {
                owner.owner.dataStore.saveVideosOfType(1, rs);
            } else {
                owner.owner.dataStore.saveVideosOfType(2, rs);
            }


            LogUtil.info(HotListAction.TAG8, "[getNetHotList]...onResponse size:" + uvl.size() + ", data:" + uvl);

            // Moves the stored index to the next page, so after page 3 the next paged load asks
            // for page 4.
            if (uvl.size() > 0) {
                CurrentUserStore.getInstance().setCurrHotPageIndex(owner.msgWhat + 1);

            }
        }

        Message msg = owner.owner.obtainDataMsg(owner.owner.handler, owner.owner.msgWhat, uvl, "res FreshHotList...");
        msg.sendToTarget();
    }
}
