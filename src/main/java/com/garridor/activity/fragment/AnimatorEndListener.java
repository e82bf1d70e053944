/*
 * Animator listener that acts only when an animation ends, closing the full-screen popup through
 * PopupHelper; start, repeat and cancel do nothing.
 */
package com.garridor.activity.fragment;

import android.animation.Animator;

import com.garridor.util.PopupHelper;

class AnimatorEndListener implements Animator.AnimatorListener {

	final UserHomePageFragment fragment;

	AnimatorEndListener(final UserHomePageFragment userHomePageFragment) {
		fragment = userHomePageFragment;
	}

	@Override
	public void onAnimationCancel(Animator arg0) {

	}

	@Override
	public void onAnimationEnd(Animator arg0) {
		// A cancelled animator on the platform also reports an end, so the popup closes after a
		// cancel too.
		PopupHelper.dismissFullDialog();
	}

	@Override
	public void onAnimationRepeat(Animator arg0) {

	}

	@Override
	public void onAnimationStart(Animator arg0) {

	}

}
