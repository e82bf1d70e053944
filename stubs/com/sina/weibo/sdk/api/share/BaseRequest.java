package com.sina.weibo.sdk.api.share;

/**
 * Stand-in for the Weibo request base (com.sina.weibo.sdk.api.share.BaseRequest).
 */
public class BaseRequest {

    public String transaction;
}
