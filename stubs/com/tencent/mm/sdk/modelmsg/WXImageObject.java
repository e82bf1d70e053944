package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the WeChat SDK image media (com.tencent.mm.sdk.modelmsg.WXImageObject).
 */
public class WXImageObject implements WXMediaMessage.IMediaObject {

    public String imageUrl;
}
