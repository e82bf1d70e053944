package com.garridor.video.request;

import com.android.volley.Response;
import com.garridor.dto.ChatMsgReadStatusRes;
import com.garridor.util.LogUtil;

            class ChatReadStatusResponseListener implements Response.Listener<String> {
                final ChatMsgOpt owner;
                ChatReadStatusResponseListener(ChatMsgOpt owner) {
                    this.owner = owner;
                }

                @Override
                public void onResponse(String response) {
                    handleResponse(response);
                }

                public void handleResponse(String response) {
                    LogUtil.debug("ChatMsgOpt", "[onResponse]..." + response.toString());
                    if (BaseAction.checkResCode(response)) {
                        owner.result.resCode = 1;
                        ChatMsgReadStatusRes readAry = BaseAction.parseResJson(response, ChatMsgReadStatusRes.class);
                        owner.dataStore.saveReadInfos(readAry.getRead_list());
                        owner.notifyReadInfoReceived(readAry.getRead_list());
                    }
                    else {
                        owner.result.resCode = 1001;
                    }
                }
            };
