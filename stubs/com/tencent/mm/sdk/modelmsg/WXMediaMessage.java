package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the WeChat SDK message (com.tencent.mm.sdk.modelmsg.WXMediaMessage): its media and thumbnail.
 */
public class WXMediaMessage {

    public IMediaObject mediaObject;
    public byte[] thumbData;

    public interface IMediaObject {
    }
}
