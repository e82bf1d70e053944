package com.garridor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A row of tab titles over a ViewPager, with a bar under the current one that follows the paging.
 */
public class IndicatorTab extends LinearLayout implements ViewPager.OnPageChangeListener {

	static final int BAR_COLOR = 0xFF00CEA1;

	private final ArrayList<TextView> mTabs = new ArrayList<TextView>();
	private final Paint mBarPaint = new Paint();
	private final int mBarHeight;
	private ViewPager.OnPageChangeListener mListener;
	private int mPosition = 0;
	private float mOffset = 0f;

	public IndicatorTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setWillNotDraw(false);
		mBarPaint.setColor(BAR_COLOR);
		mBarHeight = Math.max(1, Math.round(2 * getResources().getDisplayMetrics().density));
	}

	/** Adds a title at the end of the row and returns its view (for a click listener). */
	public TextView addTab(String title) {
		TextView tv = new TextView(getContext());
		tv.setText(title);
		tv.setGravity(Gravity.CENTER);
		tv.setSelected(mTabs.isEmpty());
		mTabs.add(tv);
		addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		return tv;
	}

	/** The title view at index, or null past the end. */
	public TextView getTabTextView(int index) {
		return index >= 0 && index < mTabs.size() ? mTabs.get(index) : null;
	}

	/** Follows pager's paging and passes every paging event on to listener (may be null). */
	public void setViewPager(ViewPager pager, ViewPager.OnPageChangeListener listener) {
		mListener = listener;
		pager.addOnPageChangeListener(this);
		select(pager.getCurrentItem(), 0f);
	}

	private void select(int position, float offset) {
		mPosition = position;
		mOffset = offset;
		int current = offset > 0.5f ? position + 1 : position;
		for (int i = 0; i < mTabs.size(); i++) {
			mTabs.get(i).setSelected(i == current);
		}
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		select(position, positionOffset);
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		select(position, 0f);
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		TextView tab = getTabTextView(mPosition);
		if (tab == null) {
			return;
		}
		float left = tab.getLeft() + mOffset * tab.getWidth();
		canvas.drawRect(left, getHeight() - mBarHeight, left + tab.getWidth(), getHeight(), mBarPaint);
	}
}
