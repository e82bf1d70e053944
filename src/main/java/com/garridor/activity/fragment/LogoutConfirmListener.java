/*
 * Logout confirm handler: posts LogoutRunnable to the UI thread rather than running the logout
 * steps here, then closes the dialog and finishes the hosting activity.
 */
package com.garridor.activity.fragment;

import android.content.DialogInterface;

import com.garridor.app.XKApplication;

class LogoutConfirmListener implements DialogInterface.OnClickListener {

	final SettingFragment fragment;

	LogoutConfirmListener(final SettingFragment settingFragment) {
		fragment = settingFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		XKApplication.postToUiThread(new LogoutRunnable(this));

		dialog.dismiss();

		fragment.getActivity().finish();
	}

}
