package com.umeng.update;

/**
 * Stand-in for the umeng update check results (com.umeng.update.UpdateStatus), the codes the app's
 * listeners switch on.
 */
public class UpdateStatus {

    public static final int Yes = 0;
    public static final int No = 1;
    public static final int NoneWifi = 2;
    public static final int Timeout = 3;
}
