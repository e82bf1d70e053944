/*
 * Shows the hot-number introduction popup once per device. The flag in DeviceInfoStore is checked
 * before the popup and set after it, so later runs do nothing.
 */
package com.garridor.activity.fragment;

import com.garridor.app.DeviceInfoStore;

class IntroducePopupRunnable implements Runnable {

	final UserHomePageFragment fragment;

	IntroducePopupRunnable(final UserHomePageFragment userHomePageFragment) {
		fragment = userHomePageFragment;
	}

	@Override
	public void run() {
		if (!DeviceInfoStore.getInstance().hasUserHomePageHotNumIntroduced()) {
			fragment.popUpIntroduce();
			DeviceInfoStore.getInstance().markUserHomePageHotNumIntroduced();
		}
	}

}
