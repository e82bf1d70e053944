package com.garridor.view.pulltorefresh;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garridor.activity.R;

/**
 * A view (the refreshable view) under a header hidden above the top. Dragged down while the view
 * is at its top, the header comes into sight; let go past the header's height, it stays,
 * the listener is called once, and onRefreshComplete hides it again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener {
		void onRefresh();
	}

	/** Given this listener, a pull down calls onPullDownToRefresh. */
	public interface OnBothRefreshListener extends OnRefreshListener {
		void onPullDownToRefresh();

		void onPullUpToRefresh();
	}

	private final TextView mHeader;
	private final int mHeaderHeight;
	private final int mTouchSlop;
	/** Holds the refreshable view and, for lists, their empty view. */
	protected final FrameLayout mRefreshableViewWrapper;
	private final T mRefreshableView;
	private OnRefreshListener mListener;
	private boolean mRefreshing;
	private boolean mPulling;
	private float mDownY;

	public PullToRefreshBase(Context context) {
		super(context);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeaderHeight = Math.round(60 * getResources().getDisplayMetrics().density);
		mHeader = new TextView(context);
		mHeader.setGravity(Gravity.CENTER);
		mHeader.setText(R.string.pull_to_refresh_pull_label);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight);
		lp.topMargin = -mHeaderHeight;
		addView(mHeader, lp);
		mRefreshableView = createRefreshableView(context);
		mRefreshableViewWrapper = new FrameLayout(context);
		mRefreshableViewWrapper.addView(mRefreshableView, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		addView(mRefreshableViewWrapper, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context);

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	public final boolean isRefreshing() {
		return mRefreshing;
	}

	public void onRefreshComplete() {
		mRefreshing = false;
		mHeader.setText(R.string.pull_to_refresh_pull_label);
		scrollTo(0, 0);
	}

	private boolean isReadyForPull() {
		return !mRefreshing && !mRefreshableView.canScrollVertically(-1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			mPulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			mPulling = ev.getY() - mDownY > mTouchSlop && isReadyForPull();
			break;
		}
		return mPulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!mPulling) {
				mPulling = ev.getY() - mDownY > mTouchSlop && isReadyForPull();
			}
			if (mPulling) {
				// The header follows the finger at half its speed.
				int distance = Math.max(0, Math.round((ev.getY() - mDownY) / 2));
				scrollTo(0, -distance);
				mHeader.setText(distance >= mHeaderHeight ? R.string.pull_to_refresh_release_label
						: R.string.pull_to_refresh_pull_label);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mPulling) {
				mPulling = false;
				if (-getScrollY() >= mHeaderHeight) {
					startRefresh();
				} else {
					scrollTo(0, 0);
				}
			}
			return true;
		}
		return false;
	}

	private void startRefresh() {
		mRefreshing = true;
		scrollTo(0, -mHeaderHeight);
		mHeader.setText(R.string.pull_to_refresh_refreshing_label);
		if (mListener instanceof OnBothRefreshListener) {
			((OnBothRefreshListener) mListener).onPullDownToRefresh();
		} else if (mListener != null) {
			mListener.onRefresh();
		}
	}
}
