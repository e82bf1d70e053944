package com.garridor.video.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garridor.app.XKApplication;
import com.garridor.manager.ChatMsgManager.ChatMsgOptReq;
import com.garridor.util.LogUtil;

            class SendChatMsgErrorListener implements Response.ErrorListener {
                final ChatMsgOpt owner;
                final ChatMsgOptReq msgInfo;
                SendChatMsgErrorListener(ChatMsgOpt owner, ChatMsgOptReq msgInfo) {
                    this.owner = owner;
                    this.msgInfo = msgInfo;
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    LogUtil.debug("ChatMsgOpt", "Error: " + error.getMessage());
                    owner.result.resCode = 1002;
                    XKApplication.toastNetErr();
                    owner.dealSendMsgRes(owner.result, msgInfo.getTmpId(), null);
                    owner.sendResponse();
                }
            };
