package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;

/**
 * Stand-in for the umeng WeChat chat share content (com.umeng.socialize.weixin.media.WeiXinShareContent).
 */
public class WeiXinShareContent extends BaseShareContent {

    public WeiXinShareContent() {
    }

    public WeiXinShareContent(UMImage image) {
        setShareImage(image);
    }
}
