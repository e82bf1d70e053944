/*
 * Stands in for the umeng social SDK's SHARE_MEDIA enum (the share platforms the app names).
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, SINA, WEIXIN, WEIXIN_CIRCLE
}
