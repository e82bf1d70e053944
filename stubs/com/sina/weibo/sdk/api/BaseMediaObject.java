package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

/**
 * Part of the Sina Weibo SDK stand-in: the fields that the Weibo media objects share.
 */
public class BaseMediaObject {

    public String identify;
    public String title;
    public String description;
    public String actionUrl;
    Bitmap thumbImage;

    public void setThumbImage(Bitmap thumb) {
        this.thumbImage = thumb;
    }
}
