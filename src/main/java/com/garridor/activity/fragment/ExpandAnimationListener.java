/*
 * Per-frame update for the header expand animation. The clamped fraction grows the background from
 * scale 1 to the given scale and moves the background, avatar and badge together. It fades the
 * introduction text and expand button in, mirroring the collapse listener.
 */
package com.garridor.activity.fragment;

import android.animation.ValueAnimator;

class ExpandAnimationListener implements ValueAnimator.AnimatorUpdateListener {

	final UserHomePageFragment fragment;
	final float scale;
	final int offset;

	ExpandAnimationListener(final UserHomePageFragment userHomePageFragment, final float x,
			final int position) {
		fragment = userHomePageFragment;
		scale = x;
		offset = position;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float fraction = (Float) animation.getAnimatedValue();

		// Clamping to 0..1 keeps scale and alpha exactly at their end values despite overshoot or
		// float noise.
		if (fraction < 0.001) {
			fraction = 0.0f;
		}

		if (fraction > 1) {
			fraction = 1.0f;
		}

		// Example: with scale 1.5, the background is 1.0 at fraction 0 and 1.5 at fraction 1.
		fragment.ivBg.setScaleX(1 + (scale - 1) * fraction);
		fragment.ivBg.setScaleY(1 + (scale - 1) * fraction);

		// With offset 200 and top 50, the translation goes from 150 at fraction 0 to -50 at
		// fraction 1, the reverse of the collapse listener's path.
		fragment.ivBg.setTranslationY(-offset * fraction - (fragment.ivBg.getTop() - offset));

		fragment.ivHead.setTranslationY(-offset * fraction - (fragment.ivBg.getTop() - offset));

		fragment.ivVip.setTranslationY(-offset * fraction - (fragment.ivBg.getTop() - offset));

		fragment.tvIntroduction.setAlpha(fraction);
		fragment.btnExpand.setAlpha(fraction);

	}

}
