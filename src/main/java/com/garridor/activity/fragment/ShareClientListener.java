/*
 * Social SDK client callback with empty start and completion handlers, so the settings screen
 * takes no action on the result of the operation it is given to.
 */
package com.garridor.activity.fragment;

import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareClientListener implements SocializeListeners.SocializeClientListener {

	final SettingFragment fragment;

	ShareClientListener(SettingFragment settingFragment) {
		fragment = settingFragment;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onComplete(int arg0, SocializeEntity arg1) {

	}

}
