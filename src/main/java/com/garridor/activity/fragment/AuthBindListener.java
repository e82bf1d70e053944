/*
 * Handles the result of a third-party authorization for the settings screen. A returned bundle
 * holding a non-empty "uid" counts as success and anything else as failure, and each case shows
 * its own toast. Both branches then ask the fragment to recheck the bind status, so the screen
 * follows the platform's actual state.
 */
package com.garridor.activity.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class AuthBindListener implements SocializeListeners.UMAuthListener {

    final SettingFragment fragment;

    AuthBindListener(final SettingFragment settingFragment) {
        fragment = settingFragment;
    }

    /**
     * Errors, cancels and starts are dropped silently, so none of them triggers a toast or a
     * status recheck.
     */
    @Override
    public void onError(final SocializeException socializeException, final SHARE_MEDIA shareMedia) {

    }

    @Override
    public void onComplete(final Bundle bundle, SHARE_MEDIA shareMedia) {
        // A null bundle and a bundle whose uid is missing or empty both take the failure branch.
        if (null != bundle && !TextUtils.isEmpty(bundle.getString("uid"))) {
            Toast.makeText(fragment.getActivity(), "授权成功.", Toast.LENGTH_SHORT).show();
            fragment.checkBindStatus();
        } else {
            Toast.makeText(fragment.getActivity(), "授权失败", Toast.LENGTH_SHORT).show();
            fragment.checkBindStatus();
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA shareMedia) {

    }

    @Override
    public void onStart(SHARE_MEDIA shareMedia) {

    }

}
