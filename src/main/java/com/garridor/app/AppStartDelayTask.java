/*
 * Polls every five seconds until the process work reports ready, then runs the device-id
 * registration check and the login check once.
 */
package com.garridor.app;

import com.garridor.util.LogUtil;

class AppStartDelayTask implements Runnable {

    final XKApplication app;

    AppStartDelayTask(XKApplication application) {
        app = application;
    }

    @Override
    public void run() {
        // 进程是否准备就绪
        boolean processReady = XKApplication.getApp().getProcessWork().isReady();
        LogUtil.info("XKApplication", "appStartDelayTask....processReady:"
                + processReady);
        if (processReady) {
            app.checkRegDeviceId();
            app.checkLoginTask();
            return;
        }
        // Reposts itself on the page handler, so the loop ends only when the ready branch returns.
        app.pageH.postDelayed(this, 5000);
    }
}
