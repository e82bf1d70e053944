package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo multi-media message (com.sina.weibo.sdk.api.WeiboMultiMessage).
 */
public class WeiboMultiMessage {

    public TextObject textObject;
}
