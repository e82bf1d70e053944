package com.garridor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A ListView that passes each touch on to a SlideListener, in screen coordinates, and reports a
 * mostly horizontal swipe: when the finger is lifted at least MIN_SLIDE_DP to the side of where
 * it went down, and the sideways travel is more than twice the vertical one.
 */
public class SampleListView extends ListView {

	static final int MIN_SLIDE_DP = 80;

	private SlideListener mSlideListener;
	private float mDownX;
	private float mDownY;

	public SampleListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSlideListener(SlideListener listener) {
		mSlideListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		SlideListener l = mSlideListener;
		if (l != null) {
			float x = ev.getRawX();
			float y = ev.getRawY();
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = x;
				mDownY = y;
				l.onTouchDown(x, y);
				break;
			case MotionEvent.ACTION_MOVE:
				l.onTouchMove(x, y);
				break;
			case MotionEvent.ACTION_UP:
				l.onTouchUp(x, y);
				float dx = x - mDownX;
				float dy = y - mDownY;
				float min = MIN_SLIDE_DP * getResources().getDisplayMetrics().density;
				if (Math.abs(dx) >= min && Math.abs(dx) > 2 * Math.abs(dy)) {
					if (dx > 0) {
						l.slideToRight();
					} else {
						l.slideToLeft();
					}
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				l.onTouchCancel(x, y);
				break;
			default:
				break;
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
