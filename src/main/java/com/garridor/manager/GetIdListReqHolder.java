package com.garridor.manager;

import com.garridor.app.XKApplication;
import com.garridor.db.UserProtocol.GetIdListReq;

/**
 * Asks, after a login (UserInfoManager.initVideoAndUserList), for the follow id list (GetIdListReq
 * type 1): the answer replaces the stored follow ids and caches the users' infos, and its reply
 * (209002) goes to UserInfoManager's handler, which keeps the ids.
 */
class GetIdListReqHolder {

    static void ignore() {
        GetIdListReq req = new GetIdListReq();
        req.reqType = 109002;
        req.resType = 209002;
        req.setType(1);
        XKApplication.getApp().getProcessWork().postRequest(UserInfoManager.getInstance().handler, req);
    }
}
