package com.garridor.view.indicator;

import android.animation.ArgbEvaluator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Gives a tab's text the selected or normal colour and size, and the mix between while the page moves. */
public class OnTransitionTextListener {

	private final ArgbEvaluator mEvaluator = new ArgbEvaluator();
	private boolean mHasColor;
	private int mSelectColor;
	private int mUnSelectColor;
	private boolean mHasSize;
	private float mSelectSize;
	private float mUnSelectSize;

	public OnTransitionTextListener setColor(int selectColor, int unSelectColor) {
		mHasColor = true;
		mSelectColor = selectColor;
		mUnSelectColor = unSelectColor;
		return this;
	}

	public OnTransitionTextListener setSize(float selectSize, float unSelectSize) {
		mHasSize = true;
		mSelectSize = selectSize;
		mUnSelectSize = unSelectSize;
		return this;
	}

	/** selectPercent is 1 for the selected tab, 0 for the others. */
	void onTransition(View tab, float selectPercent) {
		while (!(tab instanceof TextView) && tab instanceof ViewGroup && ((ViewGroup) tab).getChildCount() > 0) {
			tab = ((ViewGroup) tab).getChildAt(0);
		}
		if (!(tab instanceof TextView)) {
			return;
		}
		TextView text = (TextView) tab;
		if (mHasColor) {
			text.setTextColor((Integer) mEvaluator.evaluate(selectPercent, mUnSelectColor, mSelectColor));
		}
		if (mHasSize) {
			text.setTextSize(mUnSelectSize + (mSelectSize - mUnSelectSize) * selectPercent);
		}
	}
}
