/*
 * Routes taps from the picker menu by view id. Capture and import close the shared dialog and
 * start the owner's camera or gallery flow; cancel only closes it.
 */
package com.garridor.util;

import android.view.View;

import com.garridor.activity.R;

class PickClickListener implements View.OnClickListener {
	final ImagePicker owner;
	
	PickClickListener(ImagePicker owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.button_capture) {
			PopupHelper.dismissDialog();
			owner.startCamera();
		} else if (id == R.id.button_import) {
		    PopupHelper.dismissDialog();
		    owner.startGallery();
		} else if (id == R.id.button_cancel) {
			PopupHelper.dismissDialog();
		} 
	}
}
