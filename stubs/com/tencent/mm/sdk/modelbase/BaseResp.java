package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK response base (com.tencent.mm.sdk.modelbase.BaseResp); errCode 0 means done.
 */
public class BaseResp {

    public int errCode;

    @Override
    public String toString() {
        return "BaseResp{errCode=" + errCode + "}";
    }
}
