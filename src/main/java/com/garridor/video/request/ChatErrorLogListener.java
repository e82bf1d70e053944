package com.garridor.video.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garridor.util.LogUtil;

            class ChatErrorLogListener implements Response.ErrorListener {
                final ChatMsgOpt owner;

                ChatErrorLogListener(ChatMsgOpt owner) {
                    this.owner = owner;
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    LogUtil.debug("ChatMsgOpt", "Error: " + error.getMessage());
                }
            };
