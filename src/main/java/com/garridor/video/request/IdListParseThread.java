package com.garridor.video.request;

import java.util.List;

/**
 * Parses an id list answer off the UI thread: the ids go into the pending result with resCode 1,
 * a failed answer leaves them empty with resCode 1001.
 */
class IdListParseThread extends Thread {
    final IdListResponseListener owner;
    final String body;

    IdListParseThread(IdListResponseListener owner, String body) {
        this.owner = owner;
        this.body = body;
    }

    @Override
    public void run() {
        IdListAction action = owner.owner;
        List<Long> ids = BaseAction.checkResCode(body) ? BaseAction.parseResList(body, Long.class) : null;
        if (ids != null) {
            action.pendingReq.setIds(ids);
            action.pendingReq.resCode = 1;
        } else {
            action.pendingReq.resCode = 1001;
        }
        action.sendIdListResult(action.pendingReq);
    }
}
