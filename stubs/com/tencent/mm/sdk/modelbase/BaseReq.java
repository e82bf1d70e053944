package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK request base (com.tencent.mm.sdk.modelbase.BaseReq).
 */
public class BaseReq {

    public String transaction;
}
