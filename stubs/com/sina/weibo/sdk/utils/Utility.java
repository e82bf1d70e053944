package com.sina.weibo.sdk.utils;

import java.util.UUID;

/**
 * Stand-in for the Weibo SDK helpers (com.sina.weibo.sdk.utils.Utility).
 */
public class Utility {

    public static String generateGUID() {
        return UUID.randomUUID().toString();
    }
}
