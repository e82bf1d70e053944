package com.garridor.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Tabs sharing the width equally, each adapter view inside a LinearLayout of its own. A tap
 * selects the tab and tells the listener; onPageScrolled moves the bar and the text colours with
 * the pager.
 */
public class FixedIndicatorView extends LinearLayout implements Indicator {

	private OnItemSelectedListener mListener;
	private OnTransitionTextListener mTransition;
	private ColorBar mBar;
	private int mSelected;
	private int mScrollPosition;
	private float mScrollOffset;

	public FixedIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setWillNotDraw(false);
	}

	@Override
	public void setAdapter(IndicatorAdapter adapter) {
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			LinearLayout tab = new LinearLayout(getContext());
			tab.addView(adapter.getView(i, null, tab));
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int preSelect = mSelected;
					setCurrentItem(position, true);
					if (mListener != null) {
						mListener.onItemSelected(v, position, preSelect);
					}
				}
			});
			addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		setCurrentItem(Math.min(mSelected, Math.max(adapter.getCount() - 1, 0)), false);
	}

	@Override
	public void setOnItemSelectListener(OnItemSelectedListener listener) {
		mListener = listener;
	}

	public void setOnTransitionListener(OnTransitionTextListener listener) {
		mTransition = listener;
		onPageScrolled(mScrollPosition, mScrollOffset, 0);
	}

	public void setScrollBar(ColorBar bar) {
		mBar = bar;
		invalidate();
	}

	@Override
	public int getCurrentItem() {
		return mSelected;
	}

	@Override
	public void setCurrentItem(int item, boolean anim) {
		mSelected = item;
		onPageScrolled(item, 0, 0);
	}

	/** The pager shows page position and offset of the next one. */
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		mScrollPosition = position;
		mScrollOffset = positionOffset;
		if (mTransition != null) {
			for (int i = 0; i < getChildCount(); i++) {
				float percent = i == position ? 1 - positionOffset : i == position + 1 ? positionOffset : 0;
				mTransition.onTransition(getChildAt(i), percent);
			}
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mBar != null && getChildCount() > 0) {
			float tabWidth = getWidth() / (float) getChildCount();
			float left = tabWidth * (mScrollPosition + mScrollOffset);
			mBar.draw(canvas, left, left + tabWidth, getHeight());
		}
	}
}
