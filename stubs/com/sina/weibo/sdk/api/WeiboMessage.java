package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo single-media message (com.sina.weibo.sdk.api.WeiboMessage).
 */
public class WeiboMessage {

    public BaseMediaObject mediaObject;
}
