package com.garridor.video.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garridor.util.LogUtil;

            class LogErrorListener implements Response.ErrorListener {
                final VideoOptPresenter owner;

                LogErrorListener(VideoOptPresenter owner) {
                    this.owner = owner;
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    LogUtil.debug(owner.TAG, "Error: " + error.getMessage());
                }
            };
