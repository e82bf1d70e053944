/*
 * Click handler that starts the un-expand animation for the captured intro view and offset,
 * passing the background's current X scale so the animation begins from the header's present size.
 */
package com.garridor.activity.fragment;

import android.view.View;

class ExpandClickListener implements View.OnClickListener {

	final UserHomePageFragment fragment;
	final View view;
	final int position;

	ExpandClickListener(final UserHomePageFragment userHomePageFragment, final View introView,
			final int offset) {
		fragment = userHomePageFragment;
		view = introView;
		position = offset;
	}

	@Override
	public void onClick(View v) {

		fragment.doAnimationUnExpand(view, position, fragment.ivBg.getScaleX());

	}

}
