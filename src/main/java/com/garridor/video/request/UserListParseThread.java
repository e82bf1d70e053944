/*
 * Parses a user-list reply on its own thread and updates the presenter's shared userList result.
 * It always delivers that result through the presenter's handler, whether or not parsing
 * succeeded.
 */
package com.garridor.video.request;

import com.garridor.app.CurrentUserStore;
import com.garridor.dto.BaseUserInfoDto;

import java.util.List;

class UserListParseThread extends Thread {

    final UserListResponseListener listener;
    final String json;

    UserListParseThread(final UserListResponseListener listener, String json) {
        this.listener = listener;
        this.json = json;
    }

    @Override
    public void run() {
        if (BaseAction.checkResCode(json)) {
            listener.presenter.userList.resCode = 1;
            List<BaseUserInfoDto> uList;
            uList = BaseAction.parseResList(json, BaseUserInfoDto.class);
            long currUId = CurrentUserStore.getInstance().getCurrUserId();
            // A null or empty list leaves resCode at 1 and keeps whatever list userList already
            // held.
            if (uList != null && uList.size() > 0) {
                // Only the signed-in user's own lists are merged into the local store. Example:
                // with current uid 7, target 7 and optType 2, the list is merged and then marked.
                // Target 9 with optType 2 is only marked. optType 3 is neither merged nor marked.
                if (currUId == listener.query.getTargetUid()) {
                    if (listener.query.getOptType() == 2) {
                        listener.presenter.dataStore.mergeUserInfos(uList);
                    }
                    if (listener.query.getOptType() == 1) {
                    }
                }
                if (listener.query.getOptType() == 2 || listener.query.getOptType() == 1) {
                    uList = listener.presenter.markFollowed(uList);
                }
                listener.presenter.userList.setUserList(uList);
            }
        } else {
            listener.presenter.userList.resCode = 1001;
        }
        listener.presenter.deliverResult(listener.presenter.userList);
    }
}
