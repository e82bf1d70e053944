package com.garridor.video_edit.import_video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Scrolls the clock bar of a clip longer than one screen, and tells its listener whenever the
 * scroll position changes.
 */
public class ClockHorizontalScrollView extends HorizontalScrollView {

	public interface ScrollListener {
		void onClockScrolled();
	}

	private ScrollListener mListener;

	public ClockHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(ScrollListener listener) {
		mListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mListener != null) {
			mListener.onClockScrolled();
		}
	}
}
