package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

/**
 * Stand-in for the Weibo image media (com.sina.weibo.sdk.api.ImageObject).
 */
public class ImageObject extends BaseMediaObject {

    Bitmap image;

    public void setImageObject(Bitmap image) {
        this.image = image;
    }
}
