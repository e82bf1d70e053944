/*
 * Shows a horizontal strip of template buttons fed by a SplitLayouts manager. Each cell shows its
 * layout's firstDrawable, and the cell at the current index shows secondDrawable. The strip stays
 * empty until init attaches the adapter. setCurrentIndex repaints the cells that are already
 * children, and getView applies the same rule to cells built later.
 */
package com.garridor.video_edit.shuangpin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.garridor.activity.R;
import com.garridor.view.HorizontalListView2;

public class ShuangpinTemplateList extends HorizontalListView2 {
	private int mCurrentIndex = 0;
	private SplitLayouts mMgr;

	public ShuangpinTemplateList(Context context, AttributeSet attr) {
		super(context, attr);
	}

	public void init(SplitLayouts mgr) {
		mMgr = mgr;
		setAdapter(new TemplateAdapter());
	}

	/**
	 * Intercepting every event sends touches to this view's onTouchEvent instead of the child
	 * buttons.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(ev);
	}

	public void setCurrentIndex(int index) {
		mCurrentIndex = index;
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View v = getChildAt(i);
			// Every child carries the ViewHolder set in getView. The stored position is compared
			// because child index and adapter position may differ.
			ViewHolder vh = (ViewHolder) v.getTag();
			if (vh.position == mCurrentIndex) {
				vh.button.setBackgroundResource(mMgr.getLayout(vh.position).secondDrawable);
			} else {
				vh.button.setBackgroundResource(mMgr.getLayout(vh.position).firstDrawable);
			}
		}
	}

	public int getCurrentIndex() {
		return mCurrentIndex;
	}

	class TemplateAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mMgr != null ? mMgr.getCount() : 0;
		}

		@Override
		public Object getItem(int i) {
			return null;
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(int i, View v, ViewGroup pv) {
			ViewHolder vh;
			if (v == null) {
				v = LayoutInflater.from(getContext()).inflate(R.layout.shuangpin_template_item, null);
				vh = new ViewHolder();
				vh.button = (Button) v.findViewById(R.id.button);
				v.setTag(vh);
			} else {
				vh = (ViewHolder) v.getTag();
			}
			if (i == mCurrentIndex) {
				vh.button.setBackgroundResource(mMgr.getLayout(i).secondDrawable);
			} else {
				vh.button.setBackgroundResource(mMgr.getLayout(i).firstDrawable);
			}
			// Recording the position lets setCurrentIndex repaint recycled views correctly.
			vh.position = i;
			return v;
		}

	}

	class ViewHolder {
		int position;
		Button button;
	}
}
