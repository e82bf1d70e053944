package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

/**
 * Stand-in for the umeng WeChat moments share content (com.umeng.socialize.weixin.media.CircleShareContent).
 */
public class CircleShareContent extends BaseShareContent {
}
