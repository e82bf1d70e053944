package com.garridor.video.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garridor.util.LogUtil;

class ReportErrorListener2 implements Response.ErrorListener {
    final VideoOptPresenter owner;

    ReportErrorListener2(VideoOptPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.debug(owner.TAG, "Error: " + error.getMessage());
        owner.commentOptReq.resCode = 1002;
        owner.postCommentOpt(owner.commentOptReq);
    }
}
