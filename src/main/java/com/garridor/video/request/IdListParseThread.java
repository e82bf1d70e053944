package com.garridor.video.request;

import com.garridor.dto.TmpIdDto;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses an id list answer off the UI thread: the ids go into the pending result with resCode 1,
 * a failed answer leaves them empty with resCode 1001. A follow list (type 1) replaces the stored
 * follow ids, and its users' infos are cached.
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
        List<TmpIdDto> list = BaseAction.checkResCode(body) ? BaseAction.parseResList(body, TmpIdDto.class) : null;
        if (list != null) {
            List<Long> ids = new ArrayList<Long>();
            for (TmpIdDto idDto : list) {
                ids.add(idDto.getId());
            }
            if (owner.request.getType() == 1) {
                action.dataStore.mergeUserInfos(action.convertToUserInfo(list));
                action.dataStore.updateBoolByIds(ids, true);
            }
            action.pendingReq.setIds(ids);
            action.pendingReq.resCode = 1;
        } else {
            action.pendingReq.resCode = 1001;
        }
        action.sendIdListResult(action.pendingReq);
    }
}
