package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo text media (com.sina.weibo.sdk.api.TextObject).
 */
public class TextObject extends BaseMediaObject {

    public String text;
}
