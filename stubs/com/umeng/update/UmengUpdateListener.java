package com.umeng.update;

/**
 * Stand-in for the umeng update check callback (com.umeng.update.UmengUpdateListener).
 */
public interface UmengUpdateListener {

    void onUpdateReturned(int updateStatus, UpdateResponse response);
}
