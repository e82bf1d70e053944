/*
 * Parses a video user-list reply on its own thread, tags followed users, stores the list in the
 * shared userList and always delivers it. Unlike UserListParseThread, it never merges into the
 * local store, and it marks followed users for every non-empty reply.
 */
package com.garridor.video.request;

import com.garridor.dto.BaseUserInfoDto;

import java.util.List;

class VideoUserListParseThread extends Thread {

    final VideoUserListResponseListener listener;
    final String json;

    VideoUserListParseThread(final VideoUserListResponseListener listener, String json) {
        this.listener = listener;
        this.json = json;
    }

    @Override
    public void run() {
        if (BaseAction.checkResCode(json)) {
            listener.presenter.userList.resCode = 1;
            List<BaseUserInfoDto> uList;
            uList = BaseAction.parseResList(json, BaseUserInfoDto.class);
            if (uList != null && uList.size() > 0) {
                uList = listener.presenter.markFollowed(uList);
                listener.presenter.userList.setUserList(uList);
            }
        } else {
            listener.presenter.userList.resCode = 1001;
        }
        listener.presenter.deliverResult(listener.presenter.userList);
    }
}
