package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the umeng share image (com.umeng.socialize.media.UMImage): an image named by URL, drawable
 * resource or file, and the link it leads to.
 */
public class UMImage implements MediaObject {

    final String url;
    final int resId;
    final File file;
    String targetUrl;

    public UMImage(Context context, String url) {
        this(url, 0, null);
    }

    public UMImage(Context context, int resId) {
        this(null, resId, null);
    }

    public UMImage(Context context, File file) {
        this(null, 0, file);
    }

    private UMImage(String url, int resId, File file) {
        this.url = url;
        this.resId = resId;
        this.file = file;
    }

    /** Whether the image is already held in a file. */
    public boolean isSerialized() {
        return file != null;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
