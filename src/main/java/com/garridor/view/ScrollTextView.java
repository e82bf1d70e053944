package com.garridor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A TextView that scrolls its own text: while a finger is on it, the parents do not take the
 * touch over for their own scrolling.
 */
public class ScrollTextView extends TextView {

	public ScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getParent() != null) {
			boolean down = event.getActionMasked() != MotionEvent.ACTION_UP
					&& event.getActionMasked() != MotionEvent.ACTION_CANCEL;
			getParent().requestDisallowInterceptTouchEvent(down);
		}
		return super.onTouchEvent(event);
	}
}
