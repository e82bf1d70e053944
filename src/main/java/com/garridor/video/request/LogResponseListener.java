package com.garridor.video.request;

import com.android.volley.Response;
import com.garridor.util.LogUtil;

            class LogResponseListener implements Response.Listener<String> {
                final VideoOptPresenter owner;

                LogResponseListener(VideoOptPresenter owner) {
                    this.owner = owner;
                }

                @Override
                public void onResponse(String response) {
                    handleResponse(response);
                }

                public void handleResponse(String response) {
                    LogUtil.debug(owner.TAG, "[onResponse]..." + response.toString());
                }
            }
