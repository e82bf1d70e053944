package com.garridor.video.request;

import com.android.volley.Response;
import com.garridor.dto.GetLetterListResDto;
import com.garridor.manager.ChatMsgManager.ChatMsgOptReq;
import com.garridor.util.LogUtil;

            class LetterListResponseListener implements Response.Listener<String> {
                final ChatMsgOpt owner;
                final ChatMsgOptReq msgInfo;
                LetterListResponseListener(ChatMsgOpt owner, ChatMsgOptReq msgInfo) {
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
                        try {
                            GetLetterListResDto resDtos = BaseAction.parseResJson(response, GetLetterListResDto.class);
                            owner.onNetMsgLoaded(resDtos, msgInfo);
                        } catch (Exception e) {
                            LogUtil.printException("ChatMsgOpt", e);
                        }
                    }
                    else {
                        owner.result.resCode = 1001;
                    }
                }

            };
