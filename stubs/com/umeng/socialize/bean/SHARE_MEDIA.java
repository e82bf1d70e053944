package com.umeng.socialize.bean;

/**
 * Stand-in for the umeng social platforms (com.umeng.socialize.bean.SHARE_MEDIA): the ones the app names.
 */
public enum SHARE_MEDIA {
    QQ, QZONE, SINA, WEIXIN, WEIXIN_CIRCLE, RENREN
}
