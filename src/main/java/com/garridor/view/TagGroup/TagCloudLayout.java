package com.garridor.view.TagGroup;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garridor.activity.R;

/**
 * Shows an adapter's tags left to right, starting a new line when the next tag does not fit in
 * the width left on the current one. tagSpacing is the gap between tags of a line, lineSpacing the
 * gap between lines. A click on a tag reports its position to the item click listener. The tags
 * are built again whenever the adapter's data changes.
 */
public class TagCloudLayout extends ViewGroup {

	public interface TagItemClickListener {
		void itemClick(int position);
	}

	TagItemClickListener mListener;
	private BaseAdapter mAdapter;
	private final DataSetObserver mObserver = new TagDataObserver(this);
	private final int mLineSpacing;
	private final int mTagSpacing;

	public TagCloudLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagCloudLayout);
		mLineSpacing = a.getDimensionPixelSize(R.styleable.TagCloudLayout_lineSpacing, 0);
		mTagSpacing = a.getDimensionPixelSize(R.styleable.TagCloudLayout_tagSpacing, 0);
		a.recycle();
	}

	public void setItemClickListener(TagItemClickListener listener) {
		mListener = listener;
	}

	public void setAdapter(BaseAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(mObserver);
		}
		rebuild();
	}

	void rebuild() {
		removeAllViews();
		if (mAdapter == null) {
			return;
		}
		for (int i = 0; i < mAdapter.getCount(); i++) {
			View tag = mAdapter.getView(i, null, this);
			tag.setOnClickListener(new com.garridor.view.TagGroup.TagItemClickListener(this, i));
			addView(tag);
		}
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
		for (int i = 0; i < getChildCount(); i++) {
			measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
		}
		int contentHeight = placeTags(unbounded ? Integer.MAX_VALUE : width, false);
		int widest = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				widest += (widest > 0 ? mTagSpacing : 0) + child.getMeasuredWidth();
			}
		}
		if (unbounded) {
			width = getPaddingLeft() + getPaddingRight() + widest;
		}
		setMeasuredDimension(width,
				resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		placeTags(r - l, true);
	}

	/**
	 * Walks the tags in order, wrapping to a new line when one would pass the right edge (a tag
	 * wider than the whole row gets a line of its own). Lays them out when layout is set. Returns
	 * the height the lines take.
	 */
	private int placeTags(int width, boolean layout) {
		int right = width == Integer.MAX_VALUE ? width : width - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int lineHeight = 0;
		boolean lineEmpty = true;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			int start = lineEmpty ? x : x + mTagSpacing;
			if (!lineEmpty && start + w > right) {
				x = getPaddingLeft();
				y += lineHeight + mLineSpacing;
				lineHeight = 0;
				start = x;
			}
			if (layout) {
				child.layout(start, y, start + w, y + h);
			}
			x = start + w;
			lineHeight = Math.max(lineHeight, h);
			lineEmpty = false;
		}
		return lineEmpty ? 0 : y + lineHeight - getPaddingTop();
	}

	static final class TagDataObserver extends DataSetObserver {
		final TagCloudLayout layout;

		TagDataObserver(TagCloudLayout layout) {
			this.layout = layout;
		}

		@Override
		public void onChanged() {
			layout.rebuild();
		}

		@Override
		public void onInvalidated() {
			layout.rebuild();
		}
	}
}
