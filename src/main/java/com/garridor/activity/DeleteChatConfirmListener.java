/*
 * Positive action of the delete-chat dialog: builds a chat message request with operation 401
 * aimed at the chat's sender uid, posts it through the app's process worker with the activity's
 * uiH handler, then dismisses the dialog.
 */
package com.garridor.activity;

import android.content.DialogInterface;

import com.garridor.app.XKApplication;
import com.garridor.dto.ChatDto;
import com.garridor.manager.ChatMsgManager.ChatMsgOptReq;

class DeleteChatConfirmListener implements DialogInterface.OnClickListener {

    final ChatListActivity activity;
    final ChatDto dto;

    DeleteChatConfirmListener(ChatListActivity activity, ChatDto dto) {
        this.activity = activity;
        this.dto = dto;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ChatMsgOptReq req = new ChatMsgOptReq();
        req.reqType = 113001;
        req.resType = 213001;
        req.setOptType(401);
        req.setTargetUid(dto.getFrom_uid());
        XKApplication.getApp().getProcessWork().postRequest(this.activity.uiH, req);
        dialog.dismiss();
    }
}
