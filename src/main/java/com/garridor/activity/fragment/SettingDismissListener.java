/*
 * Dialog button handler for the settings screen that closes the dialog for any button and does
 * nothing else.
 */
package com.garridor.activity.fragment;

import android.content.DialogInterface;

class SettingDismissListener implements DialogInterface.OnClickListener {

	final SettingFragment fragment;

	SettingDismissListener(final SettingFragment settingFragment) {
		fragment = settingFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
