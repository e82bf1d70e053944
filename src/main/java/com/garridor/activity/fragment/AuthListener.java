/*
 * Authorization callback for the settings screen that judges success only by a non-empty "uid" in
 * the returned bundle, shows a success or failure toast, and rechecks bind status after either
 * outcome.
 */
package com.garridor.activity.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class AuthListener implements SocializeListeners.UMAuthListener {

	final SettingFragment fragment;

	AuthListener(final SettingFragment settingFragment) {
		fragment = settingFragment;
	}

	/**
	 * Errors are ignored: no toast and no status recheck follow.
	 */
	@Override
	public void onError(SocializeException arg0, SHARE_MEDIA arg1) {

	}

	@Override
	public void onComplete(Bundle bundle, SHARE_MEDIA arg1) {
		// A null bundle, like an empty uid, falls into the failure branch.
		if (bundle != null && !TextUtils.isEmpty(bundle.getString("uid"))) {
			Toast.makeText(fragment.getActivity(), "授权成功.", Toast.LENGTH_SHORT).show();
			fragment.checkBindStatus();
		} else {
			Toast.makeText(fragment.getActivity(), "授权失败", Toast.LENGTH_SHORT).show();
			fragment.checkBindStatus();
		}
	}

	@Override
	public void onCancel(SHARE_MEDIA arg0) {

	}

	@Override
	public void onStart(SHARE_MEDIA arg0) {

	}

}
