package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat SDK send-message request (com.tencent.mm.sdk.modelmsg.SendMessageToWX); scene 0 is
 * a chat, 1 the moments.
 */
public class SendMessageToWX {

    public static class Req extends BaseReq {
        public WXMediaMessage message;
        public int scene;
    }
}
