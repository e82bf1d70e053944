/*
 * Social SDK client callback for the settings screen whose only effect is a bind-status recheck on
 * completion.
 */
package com.garridor.activity.fragment;

import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareBindStatusListener implements SocializeListeners.SocializeClientListener {

	final SettingFragment fragment;

	ShareBindStatusListener(SettingFragment settingFragment) {
		fragment = settingFragment;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onComplete(int status, SocializeEntity entity) {
		// The status code and entity are not read, so a completion with any outcome triggers the
		// recheck.
		fragment.checkBindStatus();
	}

}
