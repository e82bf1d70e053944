package com.garridor.view.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The root layout of a screen with a text input (the window resizes for the soft keyboard). It
 * tells when the keyboard opens or closes by its own height: at least MIN_KEYBOARD_DP below the
 * tallest it has been at this width means the keyboard is shown, back within that means hidden.
 * Each change is reported once.
 */
public class KeyboardLayout extends LinearLayout {

	public static final int KEYBOARD_STATE_HIDE = -1;
	public static final int KEYBOARD_STATE_SHOW = -2;

	static final int MIN_KEYBOARD_DP = 100;

	public interface onKybdsChangeListener {
		void onKeyBoardStateChange(int state);
	}

	private onKybdsChangeListener mListener;
	private int mMaxHeight = 0;
	private boolean mKeyboardShown = false;

	public KeyboardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnkbdStateListener(onKybdsChangeListener listener) {
		mListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w != oldw) {
			// A new width (first layout, rotation) starts the measure again.
			mMaxHeight = h;
			mKeyboardShown = false;
			return;
		}
		mMaxHeight = Math.max(mMaxHeight, h);
		boolean shown = mMaxHeight - h >= MIN_KEYBOARD_DP * getResources().getDisplayMetrics().density;
		if (shown != mKeyboardShown) {
			mKeyboardShown = shown;
			if (mListener != null) {
				mListener.onKeyBoardStateChange(shown ? KEYBOARD_STATE_SHOW : KEYBOARD_STATE_HIDE);
			}
		}
	}
}
