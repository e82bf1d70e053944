package com.garridor.video.request;

import android.os.Message;

import com.android.volley.Response;
import com.garridor.config.AppConstants;
import com.garridor.util.LogUtil;

            class KickEggResponseListener implements Response.Listener<String> {
                final VideoOptPresenter owner;
                final int optType;
                final long videoId;

                KickEggResponseListener(VideoOptPresenter owner, int optType, long videoId) {
                    this.owner = owner;
                    this.optType = optType;
                    this.videoId = videoId;
                }

                @Override
                public void onResponse(String response) {
                    handleResponse(response);
                }

                public void handleResponse(String response) {
                    LogUtil.debug(owner.TAG, "[onResponse]..." + response.toString());
                    if (BaseAction.checkResCode(response)) {
                        if (optType == 1) {
                            owner.dataStore.addLikedVideoId(videoId);
                            owner.dataStore.incLikedNum(videoId);
                        }
                        else if (optType == 2) {
                            owner.dataStore.delLikedVideoId(videoId);
                            owner.dataStore.decLikedNum(videoId);
                        }
                        Message msg = owner.obtainParamMsg(owner.handler, owner.msgWhat
                                , new String[]{AppConstants.RES_CODE_KEY,
                                        String.valueOf(1)
                                        , AppConstants.RES_OPT_TYPE_KEY
                                        , String.valueOf(optType)
                                });
                        msg.obj = new Long(videoId);
                        msg.sendToTarget();
                    }
                    else {
                        owner.obtainDescMsg(owner.handler, owner.msgWhat, String.valueOf(10001)
                                , " kick egg faild..").sendToTarget();
                    }
                }
            };
