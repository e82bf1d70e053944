/*
 * Listens to login state events for the user home page; login and logout are ignored, and any user
 * info change reloads the page via refreshData.
 */
package com.garridor.activity;

import com.garridor.app.EventBroadcaster;

class UserHomeUserInfoChangeListener implements EventBroadcaster.LoginStateListener {

    final UserHomePageArcOld activity;

    UserHomeUserInfoChangeListener(UserHomePageArcOld activity) {
        this.activity = activity;
    }

    /**
     * 用户登录事件
     */
    @Override
    public void onLogin() {

    }

    /**
     * 用户注销事件
     */
    @Override
    public void onLogout() {

    }

    @Override
    public void onUserInfoChange() {
        activity.refreshData();
    }
}
