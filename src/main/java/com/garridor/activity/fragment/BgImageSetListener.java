/*
 * When the background image view reports a newly set image, passes that view's current drawable to
 * setBG, so the page background follows the header image.
 */
package com.garridor.activity.fragment;

import com.garridor.view.XKHomePageBGImageView;

class BgImageSetListener implements XKHomePageBGImageView.OnSetImageListener {

	final UserHomePageFragment fragment;

	BgImageSetListener(final UserHomePageFragment userHomePageFragment) {
		fragment = userHomePageFragment;
	}

	@Override
	public void onSetImage() {
		fragment.setBG(fragment.mIvBg.getDrawable());
	}

}
