/*
 * Reacts to foreground transitions by calling the application's onForeground hook. The hook runs
 * only when the app enters the foreground and the top activity is one of four screens. Background
 * transitions are logged and otherwise ignored.
 */
package com.garridor.app;

import com.garridor.activity.GroupActivity;
import com.garridor.activity.MainMenuActivity;
import com.garridor.activity.UserHomePageArc;
import com.garridor.activity.VideoDetailArc;
import com.garridor.manager.ActivityMonitor;
import com.garridor.util.LogUtil;

class ForegroundStateListener implements ActivityMonitor.ForegroundListener {

    final XKApplication app;

    ForegroundStateListener(XKApplication application) {
        app = application;
    }

    @Override
    public void onForegroundStateChange(ActivityMonitor.ForegroundState state) {
        // Calling equals on the constant means a null state counts as not foreground instead of
        // throwing.
        boolean ifFore_state = ActivityMonitor.ForegroundState.IN_FOREGROUND.equals(state);
        LogUtil.info("XKApplication", "onAppForegroundStateChange ifFore_state:"
                + ifFore_state);
        if (ifFore_state) {
            String topActivityName = ActivityMonitor.getInstance().getTopActivityName();
            // Compares each screen's simple class name with the monitor's top-activity name; any
            // other name, including null, skips the callback.
            if (MainMenuActivity.class.getSimpleName()
                    .equals(topActivityName)
                    || VideoDetailArc.class.getSimpleName()
                            .equals(topActivityName)
                    || GroupActivity.class.getSimpleName().equals(
                            topActivityName)
                    || UserHomePageArc.class.getSimpleName().equals(
                            topActivityName)) {
                app.onForeground();
            }
        }

    }
}
