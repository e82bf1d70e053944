package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat SDK client interface (com.tencent.mm.sdk.openapi.IWXAPI): hands a request to the
 * WeChat client; true when it was taken.
 */
public interface IWXAPI {

    boolean sendReq(BaseReq req);
}
