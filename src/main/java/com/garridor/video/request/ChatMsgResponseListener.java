/*
 * Handles a successful reply to a chat list request. When the reply passes the shared code check,
 * it sets the owner's result code to 1, parses the body as a dialog list, and hands the list to
 * the owner with the list type given at construction. Otherwise it sets the code to 1001.
 */
package com.garridor.video.request;

import com.android.volley.Response;
import com.garridor.dto.GetDialogListResDto;
import com.garridor.util.LogUtil;

class ChatMsgResponseListener implements Response.Listener<String> {
    final ChatMsgOpt chatOpt;
    final int type;

    ChatMsgResponseListener(ChatMsgOpt chatOpt, int type) {
        this.chatOpt = chatOpt;
        this.type = type;
    }

    @Override
    public void onResponse(String response) {
        handleResult(response);
    }

    public void handleResult(String response) {
        LogUtil.debug("ChatMsgOpt", "[onResponse]..." + response.toString());
        boolean resCode = BaseAction.checkResCode(response);
        if (resCode) {
            chatOpt.result.resCode = 1;
            GetDialogListResDto resObj = BaseAction.parseResJson(response,
                    GetDialogListResDto.class);
            chatOpt.onChatListLoaded(type, resObj);
        } else {
            // On this path no parse happens and onChatListLoaded is not called, so the owner sees
            // only the code.
            chatOpt.result.resCode = 1001;
        }
    }
}
