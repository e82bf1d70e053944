package com.garridor.activity.fragment;

import android.view.View;
import com.garridor.activity.R;
import com.garridor.util.PopupHelper;

/**
 * Clicks in the full-size background popup: the image closes it, the edit button (own page only)
 * closes it and opens the capture/import menu for the background.
 */
class BgPopupClickListener implements View.OnClickListener {

	final UserHomePageFragment fragment;

	BgPopupClickListener(final UserHomePageFragment userHomePageFragment) {
		fragment = userHomePageFragment;
	}

	@Override
	public void onClick(View v) {
		PopupHelper.dismissFullDialog();
		if (v.getId() == R.id.btn_show_bg_frag_edit) {
			fragment.popUpEditImage();
		}
	}

}
