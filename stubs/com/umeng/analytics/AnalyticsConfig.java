package com.umeng.analytics;

/**
 * Stand-in for the umeng analytics settings (com.umeng.analytics.AnalyticsConfig); nothing is sent, so there
 * is nothing to encrypt.
 */
public class AnalyticsConfig {

    public static void enableEncrypt(boolean encrypt) {
    }
}
