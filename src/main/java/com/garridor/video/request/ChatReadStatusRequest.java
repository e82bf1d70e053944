package com.garridor.video.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.garridor.manager.ChatMsgManager.ChatMsgOptReq;
import com.garridor.util.CommonUtils;
import com.garridor.util.LogUtil;

import org.json.JSONObject;

            class ChatReadStatusRequest extends StringRequest {
                final ChatMsgOpt owner;
                final ChatMsgOptReq msgInfo;
                ChatReadStatusRequest(ChatMsgOpt owner, int method, String url,
                         Response.Listener<String> res, Response.ErrorListener errListener
                        , ChatMsgOptReq msgInfo) {
                    super(method, url, res, errListener);
                    this.owner = owner;
                    this.msgInfo = msgInfo;
                }

                @Override
                public byte[] getBody () throws AuthFailureError {
                    JSONObject rs = new JSONObject();
                    try {
                        rs.put("to_uid_list", CommonUtils.joinKeys(msgInfo.getIdsMap()));
                        String rsStr = rs.toString();
                        LogUtil.info("ChatMsgOpt", "[getBody]...rs:" + rsStr);
                        return rsStr.getBytes("utf-8");
                    } catch (Exception e) {
                        LogUtil.printException("ChatMsgOpt", e);
                        return null;
                    }
                }
            };
