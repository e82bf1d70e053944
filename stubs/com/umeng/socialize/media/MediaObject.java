package com.umeng.socialize.media;

/**
 * Part of the umeng social stand-in: what UMSocialService.setShareMedia takes, a share content or an image.
 */
public interface MediaObject {
}
