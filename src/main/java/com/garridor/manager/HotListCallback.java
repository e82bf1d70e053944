/*
 * Handles a loaded video list: it passes the current user id to CurrentUserStore.setCurrDbName and
 * Connector.currLoginUid, posts HotListLogTask to store the list in the background, and, when the
 * id is nonzero, loads that user's lists and broadcasts a user-info change.
 */
package com.garridor.manager;

import com.garridor.app.CurrentUserStore;
import com.garridor.app.EventBroadcaster;
import com.garridor.app.XKApplication;
import com.garridor.dto.CachedVideoInfoDto;
import com.garridor.util.LogUtil;

import java.util.List;

import org.litepal.tablemanager.Connector;

class HotListCallback implements VideoInfoManager.VideoListCallback {

    HotListCallback(UserInfoManager owner) {
        this.owner = owner;
    }

    final UserInfoManager owner;

    @Override
    public void onVideoListLoaded(List<CachedVideoInfoDto> list) {
        long uid = CurrentUserStore.getInstance().getCurrUserId();
        LogUtil.info("UserInfoManager", "onGetHotList....currUid:" + uid + ", list:" + list);
        // Both are set before the task is posted, so the background save runs only after they hold
        // this uid.
        CurrentUserStore.getInstance().setCurrDbName(uid);
        Connector.currLoginUid = uid;
        XKApplication.postRun(new HotListLogTask(this, list));
        if (uid != 0)
        {
            owner.initVideoAndUserList();
            EventBroadcaster.getInstance().notifyUserInfoChange();
        }
    }
}
