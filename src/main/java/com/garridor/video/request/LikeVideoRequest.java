package com.garridor.video.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.garridor.util.LogUtil;

import org.json.JSONObject;

            class LikeVideoRequest extends StringRequest {
                final VideoOptPresenter owner;
                final long videoId;
                final int likeFlag;

                LikeVideoRequest(VideoOptPresenter owner, int method, String url,
                        Response.Listener<String> res, Response.ErrorListener errListener
                        , long videoId, int likeFlag) {
                    super(method, url, res, errListener);
                    this.owner = owner;
                    this.videoId = videoId;
                    this.likeFlag = likeFlag;
                }

                @Override
                public byte[] getBody () throws AuthFailureError {
                    JSONObject rs = new JSONObject();
                    try {
                        rs.put("like_video_id", videoId);
                        rs.put("if_like", likeFlag);
                        String rsStr = rs.toString();
                        LogUtil.info(owner.TAG, "[getBody]...rs:" + rsStr);
                        return rsStr.getBytes("utf-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                }
            };
