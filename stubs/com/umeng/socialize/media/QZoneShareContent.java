package com.umeng.socialize.media;

/**
 * Stand-in for the umeng QZone share content (com.umeng.socialize.media.QZoneShareContent).
 */
public class QZoneShareContent extends BaseShareContent {
}
