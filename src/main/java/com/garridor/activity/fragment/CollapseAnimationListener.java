/*
 * Per-frame update for the header collapse animation. The animated value, clamped to 0..1, shrinks
 * the background from the given scale back to 1. It moves the background, avatar and badge by the
 * same vertical translation, and fades the introduction text and expand button out as it rises.
 */
package com.garridor.activity.fragment;

import android.animation.ValueAnimator;

class CollapseAnimationListener implements ValueAnimator.AnimatorUpdateListener {

	final UserHomePageFragment fragment;
	final float scale;
	final int offset;

	CollapseAnimationListener(final UserHomePageFragment userHomePageFragment, final float x,
			final int position) {
		fragment = userHomePageFragment;
		scale = x;
		offset = position;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float fraction = (Float) animation.getAnimatedValue();

		// Values under 0.001 snap to 0 and values above 1 snap to 1, so overshoot cannot push
		// scale or alpha past their end values.
		if (fraction < 0.001) {
			fraction = 0.0f;
		}

		if (fraction > 1) {
			fraction = 1.0f;
		}
		// Example: with scale 1.5, the background is 1.5 at fraction 0 and 1.0 at fraction 1.
		fragment.ivBg.setScaleY(scale - (scale - 1) * fraction);
		fragment.ivBg.setScaleX(scale - (scale - 1) * fraction);

		// With top = ivBg.getTop(), the translation is -top at fraction 0 and offset - top at
		// fraction 1; offset 200 and top 50 give -50, then 150.
		fragment.ivBg.setTranslationY(-(offset * (1 - fraction) - (offset - fragment.ivBg.getTop())));

		fragment.ivHead.setTranslationY(-(offset * (1 - fraction) - (offset - fragment.ivBg.getTop())));

		fragment.ivVip.setTranslationY(-(offset * (1 - fraction) - (offset - fragment.ivBg.getTop())));

		fragment.tvIntroduction.setAlpha(1 - fraction);
		fragment.btnExpand.setAlpha(1 - fraction);

	}

}
