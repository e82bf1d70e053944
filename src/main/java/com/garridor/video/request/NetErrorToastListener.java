package com.garridor.video.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garridor.app.XKApplication;
import com.garridor.util.LogUtil;

         class NetErrorToastListener implements Response.ErrorListener {
                final VideoOptPresenter owner;

             NetErrorToastListener(VideoOptPresenter owner) {
                    this.owner = owner;
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    LogUtil.debug(owner.TAG, "Error: " + error.getMessage());
                    XKApplication.toastNetErr();
                }
            };
