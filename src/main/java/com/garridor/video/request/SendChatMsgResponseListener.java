package com.garridor.video.request;

import com.android.volley.Response;
import com.garridor.app.XKApplication;
import com.garridor.dto.SendChatMsgResDto;
import com.garridor.manager.VideoInfoManager;
import com.garridor.manager.ChatMsgManager.ChatMsgOptReq;
import com.garridor.util.LogUtil;

            class SendChatMsgResponseListener implements Response.Listener<String> {
                final ChatMsgOpt owner;
                final ChatMsgOptReq msgInfo;
                SendChatMsgResponseListener(ChatMsgOpt owner, ChatMsgOptReq msgInfo) {
                    this.owner = owner;
                    this.msgInfo = msgInfo;
                }

                @Override
                public void onResponse(String response) {
                    handleResponse(response);
                }

                public void handleResponse(String response) {
                    LogUtil.debug("ChatMsgOpt", "[onResponse]..." + response.toString());
                    if (BaseAction.checkResCode(response)) {
                        owner.result.resCode = 1;
                        SendChatMsgResDto detail = BaseAction.parseResJson(response, SendChatMsgResDto.class);
                        owner.dealSendMsgRes(owner.result, msgInfo.getTmpId(), detail);
                    }
                    else {
                        int code = BaseAction.getResCode(response);
                        if (code == 210) {
                            XKApplication.toastMsg("对方拒绝与你私聊");
                            VideoInfoManager.getInstance().unfollowAuthor(msgInfo.getToUserInfo().getUid());
                            owner.result.resCode = 201;
                        }
                        else if (code == 900) {
                            owner.result.resCode = 301;
                        }
                        else {
                            owner.result.resCode = 1001;
                        }
                        owner.dealSendMsgRes(owner.result, msgInfo.getTmpId(), null);
                    }
                    owner.sendResponse();
                }
            };
