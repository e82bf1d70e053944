package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for the umeng push agent (com.umeng.message.PushAgent). No push service is reached: starting,
 * enabling and the alias calls do nothing.
 */
public class PushAgent {

    private static final PushAgent INSTANCE = new PushAgent();

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void onAppStart() {
    }

    public void enable() {
    }

    public void addAlias(String alias, String type) {
    }

    public void removeAlias(String alias, String type) {
    }
}
