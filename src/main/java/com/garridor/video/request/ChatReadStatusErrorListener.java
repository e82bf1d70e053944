package com.garridor.video.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garridor.util.LogUtil;

            class ChatReadStatusErrorListener implements Response.ErrorListener {
                final ChatMsgOpt owner;

                ChatReadStatusErrorListener(ChatMsgOpt owner) {
                    this.owner = owner;
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    LogUtil.debug("ChatMsgOpt", "Error: " + error.getMessage());
                    owner.result.resCode = 1002;
                }
            };
