package com.garridor.video.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.garridor.util.LogUtil;

import org.json.JSONObject;

            class GroupInfoRequest extends StringRequest {
                final UnreadMsgFetcher owner;

                GroupInfoRequest(UnreadMsgFetcher owner, int method, String url,
                                 Response.Listener<String> res, Response.ErrorListener errListener
                ) {
                    super(method, url, res, errListener);
                    this.owner = owner;
                }

                @Override
                public byte[] getBody () throws AuthFailureError {
                    JSONObject rs = new JSONObject();
                    try {
                        rs.put("xxxxx", "ccc");
                        String rsStr = rs.toString();
                        LogUtil.info(owner.TAG, "[getBody]...rs:" + rsStr);
                        return rsStr.getBytes("utf-8");
                    } catch (Exception e) {
                        LogUtil.printException(owner.TAG, e);
                        return null;
                    }
                }
            }
