package com.garridor.video.request;

import com.android.volley.Response;
import com.garridor.util.CommonUtils;
import com.garridor.util.LogUtil;
import com.garridor.db.UserProtocol.PostUserOptReq;

            class ActionResponseListener implements Response.Listener<String> {
                final VideoOptPresenter owner;
                final PostUserOptReq result;

                ActionResponseListener(VideoOptPresenter owner, PostUserOptReq result) {
                    this.owner = owner;
                    this.result = result;
                }

                @Override
                public void onResponse(String response) {
                    handleResponse(response);
                }

                public void handleResponse(String response) {
                    LogUtil.debug(owner.TAG, "[onResponse]..." + response.toString());
                    if (BaseAction.checkResCode(response)) {
                        owner.userOptReq.resCode = 1;
                        if (result.getOptType() == 101) {
                            owner.dataStore.addFollowUid(result.getUserId());
                            UserInfoPresenter userInfoPresenter = new UserInfoPresenter(owner.requestQueue,
                                    owner.dataStore
                                    , owner.getCommParams());
                            userInfoPresenter.getUserInfo(result.getUserId(), true);
                        }
                        else if (result.getOptType() == 102) {
                            owner.dataStore.delFollowUid(result.getUserId());
                            owner.dataStore.delLastAtUid(result.getUserId());
                        }
                        else if (result.getOptType() == 103) {
                            owner.dataStore.updateBoolByIds(
                                    CommonUtils.parseIdList(result.getUids()), false
                            );
                        }
                        else if (result.getOptType() == 201) {

                        }
                    }
                    else {
                        if (BaseAction.getResCode(response) == 210) {
                            owner.userOptReq.resCode = 201;
                        }
                        else {
                            owner.userOptReq.resCode = 1001;
                        }
                    }
                    owner.sendUserOptResult(owner.userOptReq);
                }
            };
