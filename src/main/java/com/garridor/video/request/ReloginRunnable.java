package com.garridor.video.request;

import com.garridor.app.CurrentUserStore;
import com.garridor.app.EventBroadcaster;
import com.garridor.app.XKApplication;

/**
 * Posted to the UI thread when the server answers 102 (the session is no longer valid): the local
 * login is dropped as on logout, and the login screen opens. Later 102 answers find nobody logged
 * in and do nothing.
 */
public class ReloginRunnable implements Runnable {

    @Override
    public void run() {
        if (CurrentUserStore.getInstance().getCurrUserId() != 0) {
            CurrentUserStore.getInstance().clearAllUserSetting();
            EventBroadcaster.getInstance().notifyLogout();
            XKApplication.getApp().checkLoginState(null);
        }
    }
}
