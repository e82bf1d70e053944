package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo video media (com.sina.weibo.sdk.api.VideoObject).
 */
public class VideoObject extends BaseMediaObject {

    public String dataUrl;
    public String dataHdUrl;
    public int duration;
    public String defaultText;
}
