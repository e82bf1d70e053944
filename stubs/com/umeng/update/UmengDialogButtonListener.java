package com.umeng.update;

/**
 * Stand-in for the umeng update dialog button callback (com.umeng.update.UmengDialogButtonListener).
 */
public interface UmengDialogButtonListener {

    void onClick(int status);
}
