/*
 * Runs an upgrade check off the calling thread, using the app key, the channel id as a string and
 * the version code. If the check throws, it falls back to the update agent's own update call and
 * logs the exception.
 */
package com.garridor.app;

import com.garridor.util.LogUtil;
import com.garridor.util.UpgradeChecker;
import com.umeng.update.UmengUpdateAgent;

import org.litepal.LitePalApplication;

class AppInfoReportThread extends Thread {

    final XKApplication app;
    final String appKey;

    AppInfoReportThread(XKApplication application, final String appKey) {
        app = application;
        this.appKey = appKey;
    }

    @Override
    public void run() {

        try {
            new UpgradeChecker(LitePalApplication.getContext(), appKey, String.valueOf(app.getChannelId()), app.getVersionCode()).checkUpgrade();
        } catch (Exception e) {
            UmengUpdateAgent.update(XKApplication.getApp()
                    .getApplicationContext());
            LogUtil.printException("XKApplication", e);
        }
    }
}
