package com.garridor.video.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.garridor.manager.VideoInfoManager.VideoOptNewReq;
import com.garridor.util.LogUtil;

import org.json.JSONObject;

            class CheckVideoRequest extends StringRequest {
                final VideoOptPresenter owner;
                final VideoOptNewReq checkInfo;
                CheckVideoRequest(VideoOptPresenter owner, int method, String url,
                         Response.Listener<String> res, Response.ErrorListener errListener
                        , VideoOptNewReq checkInfo) {
                    super(method, url, res, errListener);
                    this.owner = owner;
                    this.checkInfo = checkInfo;
                }

                @Override
                public byte[] getBody () throws AuthFailureError {
                    JSONObject rs = new JSONObject();
                    try {
                        rs.put("check_video_id", checkInfo.videoId);
                        rs.put("opt_t", 1);
                        String rsStr = rs.toString();
                        LogUtil.info(owner.TAG, "[getBody]...rs:" + rsStr);
                        return rsStr.getBytes("utf-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                }
            };
