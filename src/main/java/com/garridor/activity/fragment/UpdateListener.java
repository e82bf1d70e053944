/*
 * Handles the update-check result from the update agent. Status 0 shows the agent's update dialog,
 * and statuses 1 to 3 each show their own short toast. Any other status is ignored.
 */
package com.garridor.activity.fragment;

import android.content.Context;

import com.garridor.app.XKApplication;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateListener implements UmengUpdateListener {

	final SettingFragment fragment;

	UpdateListener(final SettingFragment settingFragment) {
		fragment = settingFragment;
	}

	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		// The application context is used instead of the fragment's, and the update dialog is
		// skipped when that context is null.
		Context context = XKApplication.getContext();
		switch (updateStatus) {
		case 0: // has update
			if(context != null)
				UmengUpdateAgent.showUpdateDialog(context, updateInfo);
			break;
		case 1: // has no update
			XKApplication.toastMsg("\u5df2\u662f\u6700\u65b0\u7248\u672c");
			break;
		case 2: // none wifi
			XKApplication.toastMsg("\u6ca1\u6709wifi\u8fde\u63a5\uff0c \u53ea\u5728wifi\u4e0b\u66f4\u65b0");
			break;
		case 3: // time out
			XKApplication.toastMsg("\u4e0b\u8f7d\u66f4\u65b0\u8d85\u65f6");
			break;
		}
	}

}
