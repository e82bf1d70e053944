/*
 * Keeps the main menu's unread badge in step with chat events: a positive count shows mMsgCntTv
 * with the count formatted by formatCountCapped, while zero or a negative count hides it with
 * INVISIBLE, which keeps its layout space. Every other chat event is ignored.
 */
package com.garridor.activity;

import android.view.View;

import com.garridor.app.EventBroadcaster;
import com.garridor.dto.ChatDto;
import com.garridor.dto.ChatMsgDto;
import com.garridor.dto.ReadInfo;
import com.garridor.util.CommonUtils;

import java.util.List;

class UnreadCountListener implements EventBroadcaster.ChatEventListener {
    UnreadCountListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    final MainMenuActivity activity;

    @Override
    public void onUnreadCount(int count) {
        if (count > 0) {
            activity.mMsgCntTv.setVisibility(View.VISIBLE);
            activity.mMsgCntTv.setText(CommonUtils.formatCountCapped(count));
        } else {
            activity.mMsgCntTv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onChatMessagesReceived(List<ChatMsgDto> messages) {
    }

    @Override
    public void onChatPeerChanged(long peerId) {
    }

    @Override
    public void onChatListUpdated(List<ChatDto> chatList) {
    }

    @Override
    public void onReadInfoReceived(List<ReadInfo> readInfoList) {
    }

    @Override
    public void onChatPeerRemoved(long peerId) {
    }
}
