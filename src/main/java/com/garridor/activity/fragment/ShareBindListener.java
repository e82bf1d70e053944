/*
 * Social SDK client callback that rechecks the settings screen's bind status each time an
 * operation completes, whatever its status code; the start callback does nothing.
 */
package com.garridor.activity.fragment;

import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareBindListener implements SocializeListeners.SocializeClientListener {

	final SettingFragment fragment;

	ShareBindListener(SettingFragment settingFragment) {
		fragment = settingFragment;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onComplete(int arg0, SocializeEntity arg1) {
		fragment.checkBindStatus();
	}

}
