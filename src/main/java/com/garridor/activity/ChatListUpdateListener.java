/*
 * Applies chat-list change events from EventBroadcaster to ChatListActivity's adapter. A batch is
 * split by dialog type: entries of type 102 are gathered and handed to the adapter in one
 * updateData call, while entries of type 103 are removed from the adapter if present.
 * onChatPeerChanged drops a row by sender uid, and the other callbacks are ignored. Both active
 * handlers do nothing while the activity's adapter is still null.
 */
package com.garridor.activity;

import com.garridor.app.EventBroadcaster;
import com.garridor.dto.ChatDto;
import com.garridor.dto.ChatMsgDto;
import com.garridor.dto.ReadInfo;
import com.garridor.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

class ChatListUpdateListener implements EventBroadcaster.ChatEventListener {

    final ChatListActivity activity;

    ChatListUpdateListener(ChatListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChatListUpdated(List<ChatDto> data) {
        if (activity.mAdapter != null) {
            List<ChatDto> l = new ArrayList<>();
            for (ChatDto c : data) {
                if (c.getDialog_c_type() == 102)
                    l.add(c);
                // Matching relies on ChatDto equality through List.contains and remove; each
                // removal redraws at once and sets if_check_to_finish on the activity.
                if (c.getDialog_c_type() == 103) {
                    //已存在的才需要删除
                    if(activity.mAdapter.getData().contains(c)) {
                        activity.mAdapter.getData().remove(c);
                        activity.mAdapter.notifyDataSetChanged();
                        LogUtil.info("ChatListActivity", "onChatListUpdated...del hollo chat");
                        activity.if_check_to_finish = true;
                    }
                }
            }
            // A batch with no type-102 entries skips updateData, but onRefreshComplete still runs
            // so the pull-to-refresh indicator is stopped.
            if (l.size() > 0) {
                activity.mAdapter.updateData(l);
            }
            activity.mList.onRefreshComplete();
        }
    }

    @Override
    public void onUnreadCount(int count) {

    }

    @Override
    public void onChatPeerChanged(long uid) {
        if (this.activity.mAdapter != null) {
            List<ChatDto> data = this.activity.mAdapter.getData();
            ChatDto dto = null;
            // Only the first entry from that uid is removed.
            for (ChatDto d : data) {
                if (d.getFrom_uid() == uid) {
                    dto = d;
                    // Breaking out before removing also keeps the list from being changed while
                    // the for-each loop is still iterating it, which would throw
                    // ConcurrentModificationException.
                    break;
                }
            }
            if (dto != null) {
                data.remove(dto);
                this.activity.mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onChatPeerRemoved(long uid) {

    }

    @Override
    public void onChatMessagesReceived(List<ChatMsgDto> data) {

    }

    @Override
    public void onReadInfoReceived(List<ReadInfo> data) {

    }
}
