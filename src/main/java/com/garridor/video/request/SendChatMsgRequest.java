package com.garridor.video.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.garridor.manager.ChatMsgManager.ChatMsgOptReq;
import com.garridor.util.LogUtil;

import org.json.JSONObject;

            class SendChatMsgRequest extends StringRequest {
                final ChatMsgOpt owner;
                final ChatMsgOptReq msgInfo;
                SendChatMsgRequest(ChatMsgOpt owner, int method, String url,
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
                        if (msgInfo.getToUserInfo() != null){
                            rs.put("to_uid", msgInfo.getToUserInfo().getUid());
                        } else if (msgInfo.getGroup() != null){
                            rs.put("to_gid", msgInfo.getGroup().getGroup_id());
                        }
                        rs.put("letter_type", msgInfo.getMsgType());
                        rs.put("content", msgInfo.getMsgInfo());
                        rs.put("about_id", msgInfo.getAboutId());
                        rs.put("send_user_list", msgInfo.getSendUserList());
                        String rsStr = rs.toString();
                        LogUtil.info("ChatMsgOpt", "[getBody]...rs:" + rsStr);
                        return rsStr.getBytes("utf-8");
                    } catch (Exception e) {
                        LogUtil.printException("ChatMsgOpt", e);
                        return null;
                    }
                }
            };
