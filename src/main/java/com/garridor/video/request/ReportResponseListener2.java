package com.garridor.video.request;

import com.android.volley.Response;
import com.garridor.app.XKApplication;
import com.garridor.util.LogUtil;

class ReportResponseListener2 implements Response.Listener<String> {
    final VideoOptPresenter owner;

    ReportResponseListener2(VideoOptPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response) {
        LogUtil.debug(owner.TAG, "[onResponse]..." + response.toString());
        if (BaseAction.checkResCode(response)) {
            XKApplication.toastMsg("感谢你的举报，我们会尽快处理");
        }
        else {
            XKApplication.toastNetBusy();
        }
    }
}
