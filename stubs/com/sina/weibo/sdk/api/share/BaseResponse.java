package com.sina.weibo.sdk.api.share;

/**
 * Stand-in for the Weibo share response (com.sina.weibo.sdk.api.share.BaseResponse): errCode 0 done, 1
 * cancelled, 2 failed.
 */
public class BaseResponse {

    public int errCode;

    @Override
    public String toString() {
        return "BaseResponse{errCode=" + errCode + "}";
    }
}
