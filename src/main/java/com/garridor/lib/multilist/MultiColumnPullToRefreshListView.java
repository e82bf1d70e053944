package com.garridor.lib.multilist;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garridor.activity.R;

/**
 * The column list with a header above its top: pulled down from the top past the header's
 * height and let go, it shows the header, calls the listener once and waits for
 * onRefreshComplete.
 */
public class MultiColumnPullToRefreshListView extends MultiColumnListView {

	public interface PullRefreshListener {
		void onRefresh();
	}

	private final TextView mHeader;
	private final int mHeaderHeight;
	private PullRefreshListener mListener;
	private float mPullDistance;
	private boolean mRefreshing;

	public MultiColumnPullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefreshView);
		mHeaderHeight = a.getDimensionPixelSize(R.styleable.PullToRefreshView_ptrHeight,
				Math.round(60 * getResources().getDisplayMetrics().density));
		float textSize = a.getDimension(R.styleable.PullToRefreshView_ptrTextSize, 0);
		a.recycle();
		mHeader = new TextView(context);
		mHeader.setGravity(Gravity.CENTER);
		if (textSize > 0) {
			mHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}
		mHeader.setText(R.string.ptr_pull_to_refresh);
		addViewInLayout(mHeader, -1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeaderHeight), true);
	}

	public void setOnRefreshListener(PullRefreshListener listener) {
		mListener = listener;
	}

	public void onRefreshComplete() {
		mRefreshing = false;
		mHeader.setText(R.string.ptr_pull_to_refresh);
		if (getScrollY() < 0) {
			scrollContentTo(0);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		mHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(mHeaderHeight, MeasureSpec.EXACTLY));
		mHeader.layout(0, -mHeaderHeight, getWidth(), 0);
	}

	@Override
	protected int getMinScrollY() {
		return mRefreshing ? -mHeaderHeight : -Math.round(mPullDistance);
	}

	@Override
	protected void onDrag(float dy) {
		if (!mRefreshing && (mPullDistance > 0 || (getScrollY() <= 0 && dy > 0))) {
			// The header follows the finger at half its speed.
			mPullDistance = Math.max(0, mPullDistance + dy / 2);
			scrollContentTo(-Math.round(mPullDistance));
			mHeader.setText(mPullDistance >= mHeaderHeight ? R.string.ptr_release_to_refresh : R.string.ptr_pull_to_refresh);
		} else {
			super.onDrag(dy);
		}
	}

	@Override
	protected void onRelease(float velocityY) {
		if (mPullDistance <= 0) {
			super.onRelease(velocityY);
			return;
		}
		boolean refresh = mPullDistance >= mHeaderHeight;
		mPullDistance = 0;
		mRefreshing = refresh;
		scrollContentTo(getMinScrollY());
		super.onRelease(0);
		if (refresh) {
			mHeader.setText(R.string.ptr_loading);
			if (mListener != null) {
				mListener.onRefresh();
			}
		}
	}
}
