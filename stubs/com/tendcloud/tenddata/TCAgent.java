package com.tendcloud.tenddata;

import android.content.Context;

/**
 * Stand-in for the TalkingData analytics agent (com.tendcloud.tenddata.TCAgent); nothing is recorded or sent.
 */
public class TCAgent {

    public static boolean LOG_ON = true;

    public static void init(Context context) {
    }
}
