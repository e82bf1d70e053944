package com.umeng.socialize.media;

/**
 * Stand-in for the umeng Sina share content (com.umeng.socialize.media.SinaShareContent).
 */
public class SinaShareContent extends BaseShareContent {
}
