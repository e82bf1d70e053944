package com.garridor.lib.multilist.internal;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

import java.util.ArrayList;

/**
 * A list that lays its rows out in columns, each row going to the shortest column, under the
 * header views, which span the whole width. Rows are asked from the adapter only when they come
 * near the screen, and rows that leave it are handed back to the adapter as convertView.
 */
public abstract class PLA_AbsListView extends AdapterView<ListAdapter> {

	public interface OnScrollListener {
		void onScrollStateChanged(PLA_AbsListView view, int scrollState);

		void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
	}

	private static final int TOUCH_MODE_REST = -1;
	private static final int TOUCH_MODE_DOWN = 0;
	private static final int TOUCH_MODE_TAP = 1;
	private static final int TOUCH_MODE_SCROLL = 3;

	private static final int SCROLL_STATE_IDLE = 0;
	private static final int SCROLL_STATE_TOUCH_SCROLL = 1;
	private static final int SCROLL_STATE_FLING = 2;

	boolean mCachingStarted;
	boolean mDataChanged;
	int mTouchMode = TOUCH_MODE_REST;

	private int mColumnNumber = 1;
	private int mColumnPaddingLeft;
	private int mColumnPaddingRight;

	private ListAdapter mAdapter;
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			mDataChanged = true;
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};
	private final ArrayList<View> mHeaderViews = new ArrayList<View>();
	private int mHeadersBottom;
	/** Where each placed row sits, its top and bottom counted from the end of the headers. */
	private final ArrayList<Rect> mItemRects = new ArrayList<Rect>();
	private int[] mColumnBottoms = new int[1];
	private final SparseArray<View> mActiveViews = new SparseArray<View>();
	private final SparseIntArray mActiveTypes = new SparseIntArray();
	private final SparseArray<ArrayList<View>> mScrapViews = new SparseArray<ArrayList<View>>();
	private int mLaidOutWidth;
	private int mFirstPosition;

	private OnScrollListener mOnScrollListener;
	private int mScrollState = SCROLL_STATE_IDLE;
	private final OverScroller mScroller;
	private VelocityTracker mVelocityTracker;
	private final int mTouchSlop;
	private final int mMinFlingVelocity;
	private final int mMaxFlingVelocity;
	private float mDownY;
	private float mLastY;

	private final PerformClick mPerformClick = new PerformClick();
	private Drawable mSelector;

	/** Hands a tapped row to the item click listener. */
	class PerformClick implements Runnable {
		View mChild;
		int mPosition;

		@Override
		public void run() {
			int item = mPosition - mHeaderViews.size();
			performItemClick(mChild, mPosition, item >= 0 ? mAdapter.getItemId(item) : INVALID_ROW_ID);
		}
	}

	public PLA_AbsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new OverScroller(context);
		ViewConfiguration conf = ViewConfiguration.get(context);
		mTouchSlop = conf.getScaledTouchSlop();
		mMinFlingVelocity = conf.getScaledMinimumFlingVelocity();
		mMaxFlingVelocity = conf.getScaledMaximumFlingVelocity();
	}

	/** The number of columns, and the room left of the first and right of the last. */
	protected void setColumns(int number, int paddingLeft, int paddingRight) {
		resetItems();
		mColumnNumber = number;
		mColumnPaddingLeft = paddingLeft;
		mColumnPaddingRight = paddingRight;
		mColumnBottoms = new int[number];
		requestLayout();
	}

	public void setOnScrollListener(OnScrollListener l) {
		mOnScrollListener = l;
	}

	public void addHeaderView(View v) {
		mHeaderViews.add(v);
		addViewInLayout(v, -1, v.getLayoutParams() != null ? v.getLayoutParams() : generateDefaultLayoutParams(), true);
		requestLayout();
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		resetItems();
		mScrapViews.clear();
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(mObserver);
		}
		mDataChanged = true;
		scrollTo(0, 0);
		requestLayout();
	}

	public void setSelector(int resID) {
		mSelector = getResources().getDrawable(resID);
	}

	@Override
	public int getFirstVisiblePosition() {
		return mFirstPosition;
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	/** Scrolls the row at the position (headers counted) to the top. */
	@Override
	public void setSelection(int position) {
		int item = position - mHeaderViews.size();
		if (item < 0) {
			scrollContentTo(mHeaderViews.get(position).getTop());
			return;
		}
		while (mItemRects.size() <= item && mItemRects.size() < itemCount()) {
			placeNextItem();
		}
		if (item < mItemRects.size()) {
			scrollContentTo(mHeadersBottom + mItemRects.get(item).top);
		}
	}

	@Override
	protected void setChildrenDrawnWithCacheEnabled(boolean enabled) {
		super.setChildrenDrawnWithCacheEnabled(enabled);
	}

	@Override
	protected void setChildrenDrawingCacheEnabled(boolean enabled) {
		super.setChildrenDrawingCacheEnabled(enabled);
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// A row that asked for a new layout is measured again; a new height moves the rows
		// below it, so then all rows are placed again.
		for (int i = 0; i < mActiveViews.size(); i++) {
			View v = mActiveViews.valueAt(i);
			if (v.isLayoutRequested()) {
				Rect rect = mItemRects.get(mActiveViews.keyAt(i));
				measureItem(v);
				if (v.getMeasuredHeight() != rect.height()) {
					mDataChanged = true;
				} else {
					v.layout(rect.left, mHeadersBottom + rect.top, rect.right, mHeadersBottom + rect.bottom);
				}
			}
		}
		if (mDataChanged || mLaidOutWidth != getWidth()) {
			resetItems();
			mLaidOutWidth = getWidth();
		}
		int top = getPaddingTop();
		for (View header : mHeaderViews) {
			header.measure(MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
					heightSpec(header));
			header.layout(getPaddingLeft(), top, getPaddingLeft() + header.getMeasuredWidth(), top + header.getMeasuredHeight());
			top += header.getMeasuredHeight();
		}
		mHeadersBottom = top;
		scrollContentTo(getScrollY());
		mDataChanged = false;
	}

	/** The lowest scroll position; the pull-to-refresh list goes above 0 to show its header. */
	protected int getMinScrollY() {
		return 0;
	}

	/**
	 * Scrolls the content to y, kept within what there is, placing and binding the rows that
	 * come into view. Returns false when y had to be kept back.
	 */
	protected boolean scrollContentTo(int y) {
		while (mItemRects.size() < itemCount() && mHeadersBottom + minColumnBottom() < y + getHeight()) {
			placeNextItem();
		}
		int maxBottom = 0;
		for (int bottom : mColumnBottoms) {
			maxBottom = Math.max(maxBottom, bottom);
		}
		int max = Math.max(0, mHeadersBottom + maxBottom + getPaddingBottom() - getHeight());
		int clamped = Math.max(getMinScrollY(), Math.min(y, max));
		if (clamped != getScrollY()) {
			scrollTo(0, clamped);
		}
		attachVisibleItems();
		reportScroll();
		return clamped == y;
	}

	@Override
	protected int computeVerticalScrollRange() {
		int maxBottom = 0;
		for (int bottom : mColumnBottoms) {
			maxBottom = Math.max(maxBottom, bottom);
		}
		return Math.max(getHeight(), mHeadersBottom + maxBottom + getPaddingBottom());
	}

	private int itemCount() {
		return mAdapter == null ? 0 : mAdapter.getCount();
	}

	private int minColumnBottom() {
		int min = Integer.MAX_VALUE;
		for (int bottom : mColumnBottoms) {
			min = Math.min(min, bottom);
		}
		return min;
	}

	private int columnWidth() {
		int width = getWidth() - getPaddingLeft() - getPaddingRight() - mColumnPaddingLeft - mColumnPaddingRight;
		return width / mColumnNumber;
	}

	/** Puts the next row into the shortest column (the leftmost of equal ones). */
	private void placeNextItem() {
		int position = mItemRects.size();
		int column = 0;
		for (int i = 1; i < mColumnBottoms.length; i++) {
			if (mColumnBottoms[i] < mColumnBottoms[column]) {
				column = i;
			}
		}
		View v = obtainView(position);
		int left = getPaddingLeft() + mColumnPaddingLeft + column * columnWidth();
		int top = mColumnBottoms[column];
		Rect rect = new Rect(left, top, left + columnWidth(), top + v.getMeasuredHeight());
		mItemRects.add(rect);
		mColumnBottoms[column] = rect.bottom;
		if (isVisible(rect)) {
			attach(position, v, rect);
		} else {
			recycle(v, mAdapter.getItemViewType(position));
		}
	}

	private boolean isVisible(Rect rect) {
		return mHeadersBottom + rect.bottom > getScrollY() && mHeadersBottom + rect.top < getScrollY() + getHeight();
	}

	private void attachVisibleItems() {
		for (int i = mActiveViews.size() - 1; i >= 0; i--) {
			int position = mActiveViews.keyAt(i);
			if (!isVisible(mItemRects.get(position))) {
				View v = mActiveViews.valueAt(i);
				mActiveViews.removeAt(i);
				removeViewInLayout(v);
				recycle(v, mActiveTypes.get(position));
				mActiveTypes.delete(position);
			}
		}
		for (int position = 0; position < mItemRects.size(); position++) {
			Rect rect = mItemRects.get(position);
			if (isVisible(rect) && mActiveViews.get(position) == null) {
				attach(position, obtainView(position), rect);
			}
		}
		invalidate();
	}

	private void attach(int position, View v, Rect rect) {
		mActiveViews.put(position, v);
		mActiveTypes.put(position, mAdapter.getItemViewType(position));
		addViewInLayout(v, -1, v.getLayoutParams(), true);
		v.layout(rect.left, mHeadersBottom + rect.top, rect.right, mHeadersBottom + rect.bottom);
	}

	/** Binds the row through the adapter, reusing a row of its type, and measures it. */
	private View obtainView(int position) {
		ArrayList<View> scrap = mScrapViews.get(mAdapter.getItemViewType(position));
		View convertView = scrap == null || scrap.isEmpty() ? null : scrap.remove(scrap.size() - 1);
		View v = mAdapter.getView(position, convertView, this);
		if (v.getLayoutParams() == null) {
			v.setLayoutParams(generateDefaultLayoutParams());
		}
		measureItem(v);
		return v;
	}

	private void measureItem(View v) {
		v.measure(MeasureSpec.makeMeasureSpec(columnWidth(), MeasureSpec.EXACTLY), heightSpec(v));
	}

	private static int heightSpec(View v) {
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		return lp != null && lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
	}

	private void recycle(View v, int type) {
		if (type == ITEM_VIEW_TYPE_IGNORE) {
			return;
		}
		ArrayList<View> scrap = mScrapViews.get(type);
		if (scrap == null) {
			scrap = new ArrayList<View>();
			mScrapViews.put(type, scrap);
		}
		scrap.add(v);
	}

	/** Forgets where the rows were, so they are placed again from the first. */
	private void resetItems() {
		for (int i = 0; i < mActiveViews.size(); i++) {
			removeViewInLayout(mActiveViews.valueAt(i));
			recycle(mActiveViews.valueAt(i), mActiveTypes.get(mActiveViews.keyAt(i)));
		}
		mActiveViews.clear();
		mActiveTypes.clear();
		mItemRects.clear();
		mColumnBottoms = new int[mColumnNumber];
	}

	private void reportScroll() {
		int first = -1;
		int count = 0;
		for (int i = 0; i < mHeaderViews.size(); i++) {
			View header = mHeaderViews.get(i);
			if (header.getBottom() > getScrollY() && header.getTop() < getScrollY() + getHeight()) {
				first = first < 0 ? i : first;
				count++;
			}
		}
		if (mActiveViews.size() > 0) {
			first = first < 0 ? mHeaderViews.size() + mActiveViews.keyAt(0) : first;
			count += mActiveViews.size();
		}
		mFirstPosition = Math.max(first, 0);
		if (mOnScrollListener != null) {
			mOnScrollListener.onScroll(this, mFirstPosition, count, mHeaderViews.size() + itemCount());
		}
	}

	private void reportScrollState(int state) {
		if (state == mScrollState) {
			return;
		}
		mScrollState = state;
		if (mOnScrollListener != null) {
			mOnScrollListener.onScrollStateChanged(this, state);
		}
		if (state == SCROLL_STATE_IDLE) {
			post(new DrawingCacheResetTask(this));
		}
	}

	private void startScrolling() {
		mTouchMode = TOUCH_MODE_SCROLL;
		reportScrollState(SCROLL_STATE_TOUCH_SCROLL);
		if (!mCachingStarted) {
			setChildrenDrawnWithCacheEnabled(true);
			setChildrenDrawingCacheEnabled(true);
			mCachingStarted = true;
		}
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
	}

	/** A finger moved by dy (down is positive) while scrolling. */
	protected void onDrag(float dy) {
		scrollContentTo(getScrollY() - Math.round(dy));
	}

	/** The finger left while scrolling, at this speed (down is positive). */
	protected void onRelease(float velocityY) {
		mTouchMode = TOUCH_MODE_REST;
		if (Math.abs(velocityY) > mMinFlingVelocity) {
			mScroller.fling(0, getScrollY(), 0, -Math.round(velocityY), 0, 0, getMinScrollY(), Integer.MAX_VALUE);
			reportScrollState(SCROLL_STATE_FLING);
			postInvalidateOnAnimation();
		} else {
			reportScrollState(SCROLL_STATE_IDLE);
		}
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			if (!scrollContentTo(mScroller.getCurrY())) {
				mScroller.abortAnimation();
			}
			postInvalidateOnAnimation();
		} else if (mScrollState == SCROLL_STATE_FLING) {
			reportScrollState(SCROLL_STATE_IDLE);
		}
	}

	private void track(MotionEvent ev) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
	}

	private void endTracking() {
		if (mVelocityTracker != null) {
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			endTracking();
			track(ev);
			mDownY = mLastY = ev.getY();
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
				startScrolling();
			} else {
				mTouchMode = TOUCH_MODE_DOWN;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			track(ev);
			if (mTouchMode == TOUCH_MODE_DOWN && Math.abs(ev.getY() - mDownY) > mTouchSlop) {
				startScrolling();
				mLastY = ev.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mTouchMode = TOUCH_MODE_REST;
			endTracking();
			break;
		}
		return mTouchMode == TOUCH_MODE_SCROLL;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float y = ev.getY();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			endTracking();
			track(ev);
			mDownY = mLastY = y;
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
				startScrolling();
			} else {
				mTouchMode = TOUCH_MODE_DOWN;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			track(ev);
			if (mTouchMode == TOUCH_MODE_DOWN && Math.abs(y - mDownY) > mTouchSlop) {
				startScrolling();
				mLastY = y;
			}
			if (mTouchMode == TOUCH_MODE_SCROLL) {
				onDrag(y - mLastY);
				mLastY = y;
			}
			break;
		case MotionEvent.ACTION_UP:
			track(ev);
			if (mTouchMode == TOUCH_MODE_SCROLL) {
				mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
				onRelease(mVelocityTracker.getYVelocity());
			} else if (mTouchMode == TOUCH_MODE_DOWN) {
				tap(ev.getX(), y);
			}
			endTracking();
			break;
		case MotionEvent.ACTION_CANCEL:
			if (mTouchMode == TOUCH_MODE_SCROLL) {
				onRelease(0);
			}
			mTouchMode = TOUCH_MODE_REST;
			endTracking();
			break;
		}
		return true;
	}

	/** Shows the tapped row pressed for a moment, then clicks it. */
	private void tap(float x, float y) {
		mTouchMode = TOUCH_MODE_REST;
		int cx = Math.round(x);
		int cy = Math.round(y) + getScrollY();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int position = mHeaderViews.indexOf(child);
			if (position < 0 && mActiveViews.indexOfValue(child) >= 0) {
				position = mHeaderViews.size() + mActiveViews.keyAt(mActiveViews.indexOfValue(child));
			}
			if (position >= 0 && cx >= child.getLeft() && cx < child.getRight() && cy >= child.getTop()
					&& cy < child.getBottom()) {
				mTouchMode = TOUCH_MODE_TAP;
				mPerformClick.mChild = child;
				mPerformClick.mPosition = position;
				child.setPressed(true);
				setPressed(true);
				invalidate();
				postDelayed(new PressResetTask(this, child, mPerformClick), ViewConfiguration.getPressedStateDuration());
				return;
			}
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		View pressed = mPerformClick.mChild;
		if (mSelector != null && pressed != null && pressed.isPressed() && pressed.getParent() == this) {
			mSelector.setBounds(pressed.getLeft(), pressed.getTop(), pressed.getRight(), pressed.getBottom());
			mSelector.draw(canvas);
		}
		super.dispatchDraw(canvas);
	}
}
