package com.umeng.socialize.media;

/**
 * Stand-in for the umeng share content (com.umeng.socialize.media.BaseShareContent): title, link, image and
 * text of one share; the stand-in sends none of it.
 */
public class BaseShareContent implements MediaObject {

    String title;
    String targetUrl;
    UMImage shareImage;
    String shareContent;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setShareImage(UMImage image) {
        this.shareImage = image;
    }

    public void setShareContent(String text) {
        this.shareContent = text;
    }
}
