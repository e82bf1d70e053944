package com.garridor.video.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.garridor.util.LogUtil;

import org.json.JSONObject;

            class ReportRequest extends StringRequest {
                final VideoOptPresenter owner;
                final VideoOptPresenter.ReportOpt reportInfo;

                ReportRequest(VideoOptPresenter owner, int method, String url,
                        Response.Listener<String> res, Response.ErrorListener errListener
                        , VideoOptPresenter.ReportOpt reportInfo) {
                    super(method, url, res, errListener);
                    this.owner = owner;
                    this.reportInfo = reportInfo;
                }

                @Override
                public byte[] getBody () throws AuthFailureError {
                    JSONObject rs = new JSONObject();
                    try {
                        rs.put("type", reportInfo.type);
                        rs.put("report_video_id", reportInfo.reportVideoId);
                        rs.put("report_user_id", reportInfo.reportUserId);
                        rs.put("report_floor", reportInfo.reportFloor);
                        rs.put("report_group_id", reportInfo.reportGroupId);
                        rs.put("report_t", reportInfo.reportType);
                        rs.put("content", reportInfo.content);
                        String rsStr = rs.toString();
                        LogUtil.info(owner.TAG, "[getBody]...rs:" + rsStr);
                        return rsStr.getBytes("utf-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                }
            };
