/*
 * Reacts to login-state broadcasts for the main page follow list. Logout empties the follow
 * adapter and overlays a login-prompt error page. Login removes that page and loads the follow
 * list again.
 */
package com.garridor.activity.fragment;

import com.garridor.app.EventBroadcaster;
import com.garridor.util.LogUtil;

class MainPageLoginListener implements EventBroadcaster.LoginStateListener {
    final MainPageFragment fragment;

    MainPageLoginListener(MainPageFragment mainPageFragment) {
        this.fragment = mainPageFragment;
    }

    @Override
    public void onUserInfoChange() {
    }

    @Override
    public void onLogout() {
        LogUtil.info(MainPageFragment.TAG, "[onLogout]....");
        this.fragment.mFollowAdapter.getVideos().clear();
        // Clearing the adapter's backing list shows no change until notifyDataSetChanged runs.
        this.fragment.mFollowAdapter.notifyDataSetChanged();
        this.fragment.addErrPage(this.fragment.followListVPagerll, "亲，请登录先～");
    }

    @Override
    public void onLogin() {
        LogUtil.info(MainPageFragment.TAG, "[onLogin]....");
        this.fragment.removeErrPage(this.fragment.followListVPagerll);
        this.fragment.getMoreFollowList();
    }
}
