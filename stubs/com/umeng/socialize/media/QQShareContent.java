package com.umeng.socialize.media;

/**
 * Stand-in for the umeng QQ share content (com.umeng.socialize.media.QQShareContent).
 */
public class QQShareContent extends BaseShareContent {
}
