/*
 * Click handler for the capture/import choice popup. It branches on the clicked view id, closes
 * the dialog, then calls the fragment's capture or import action. Cancel only closes the dialog,
 * and any other id does nothing at all.
 */
package com.garridor.activity.fragment;

import android.view.View;

import com.garridor.activity.R;
import com.garridor.util.PopupHelper;

class CaptureImportClickListener implements View.OnClickListener {

	final UserHomePageFragment fragment;

	CaptureImportClickListener(final UserHomePageFragment userHomePageFragment) {
		fragment = userHomePageFragment;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.button_capture) {
			PopupHelper.dismissDialog();
			fragment.onClickCapture();

		} else if (id == R.id.button_import) {
			PopupHelper.dismissDialog();
			fragment.onClickImport();

		} else if (id == R.id.button_cancel) {
			PopupHelper.dismissDialog();

		}
	}

}
