/*
 * Horizontal strip of numbered frame thumbnails with one selected entry. init takes the Frame
 * list, sizes every cell from the strip height and the video aspect ratio, installs ThumbAdapter
 * as both adapter and click listener, and selects frame 0. Clicks move the selection and report
 * the index to ThumbClickListener. updateThumb refreshes a single visible cell, and
 * updateThumbInternal regenerates a frame's overlay thumbnail only when its dirty flag is set.
 */
package com.garridor.video_edit.decorate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.garridor.video_edit.decorate.FrameManager.Frame;
import com.garridor.view.HorizontalListView2;

import java.util.ArrayList;

/**
 * displays frames of an video
 */
public class HorizontalThumbList extends HorizontalListView2 {

	private ArrayList<Frame> mArray;
	/**
	 * -1 means nothing is selected, so the setCurrentIndex(0) call in init always counts as a
	 * change and notifies the observer.
	 */
	private int mCurrentIndex = -1;
	private ThumbClickListener mObserver;
	private int mCtrlWidth;
	private int mCtrlHeight;
	
	public HorizontalThumbList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Call this after setObserver. The height is the strip's own (its layout height while loading
	 * ends before the first layout). Width keeps the video aspect ratio. Example: 1280×720 at height
	 * 90 gives 1280*90/720 = 160; at rotation 90 it gives 720*90/1280 = 50.
	 */
	public void init(Context context, ArrayList<Frame> array, int videoWidth, int videoHeight, int rotation) {
		mArray = array;
		mCtrlHeight = getHeight() > 0 ? getHeight() : getLayoutParams().height;
		if (rotation == 90 || rotation == 270) {
			mCtrlWidth = videoHeight * mCtrlHeight / videoWidth;
		} else {
			mCtrlWidth = videoWidth * mCtrlHeight / videoHeight;
		}
		ThumbAdapter adapter = new ThumbAdapter(context);
		setAdapter(adapter);
		setOnItemClickListener(adapter);
		setCurrentIndex(0);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}
	
	/**
	 * Ignores the index that is already current. Otherwise it repaints the old and new cells and
	 * reports the new index, which requires mObserver to be set.
	 */
	private void setCurrentIndex(int index) {
		if (mCurrentIndex != index) {
			int old = mCurrentIndex;
			mCurrentIndex = index;
			updateThumbSel(old, mCurrentIndex);
			mObserver.onThumbClick(mCurrentIndex);
		}
	}
	
	private int getCurrentIndex() {
		return mCurrentIndex;
	}
	
	private void updateThumbSel(int oldIndex, int newIndex) {
		int iLeft = getLeftIndex();
		int iRight = getRightIndex();
		// Only positions from getLeftIndex to getRightIndex have child views, and child i holds
		// position iLeft + i. Cells outside that range get their selection state when getView
		// binds them.
		if (oldIndex >= iLeft && oldIndex <= iRight) {
			ThumbView tv = (ThumbView)getChildAt(oldIndex - iLeft);
			tv.setSelected(false);
		}
		if (newIndex >= iLeft && newIndex <= iRight) {
			ThumbView tv = (ThumbView)getChildAt(newIndex - iLeft);
			tv.setSelected(true);
		}
	}
	
	class ThumbAdapter extends BaseAdapter
		implements AdapterView.OnItemClickListener {
		private Context context;
		
		public ThumbAdapter(Context context) {
			super();
			this.context = context;
		}

		@Override
		public int getCount() {
			return mArray == null ? 0 : mArray.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ThumbView v;
			if (convertView == null) {
				v = new ThumbView(context, null);
				FrameLayout.LayoutParams lp
					= new FrameLayout.LayoutParams(mCtrlWidth, mCtrlHeight);
				v.setLayoutParams(lp);
			} else {
				v = (ThumbView)convertView;
			}
			Frame f = mArray.get(position);
			updateThumbInternal(v, f);
			// Labels are 1-based: position 0 shows "1".
			v.setText(String.format("%d", position + 1));
			
			// Selection is set on every bind because a recycled view keeps the state of the frame
			// it showed before.
			if (position == mCurrentIndex) {
				v.setSelected(true);
			} else {
				v.setSelected(false);
			}
			
			return v;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			setCurrentIndex(position);
		}
	}
	
	public void setObserver(ThumbClickListener a) {
		mObserver = a;
	}
	
	public void updateThumb(int index) {
		int iLeft = getLeftIndex();
		int iRight = getRightIndex();
		// An off-screen frame is skipped here and picks up its new thumbnail when getView next
		// binds it.
		if (index >= iLeft && index <= iRight) {
			ThumbView v = (ThumbView)getChildAt(index - iLeft);
			Frame f = mArray.get(index);
			updateThumbInternal(v, f);
		}
	}
	
	/* Frame有一个originThumb和一个真正显示用的显示的thumb
	 * 当画面有变化的时候, Frame的originThumb不变，而thumb要重新生成才会显示和保存
	 */
	private void updateThumbInternal(ThumbView v, Frame f) {
		// Rebuilds the thumbnail only when the frame is dirty, then clears the flag. getThumb
		// returns null when there are no bubbles, and in that case the plain bitmap is shown.
		if (f.dirty) {
			f.scaledBitmap = f.editor.getThumb(f.bitmap);
			f.dirty = false;
		}
		if (f.scaledBitmap != null) {
			v.setBitmap(f.scaledBitmap);
		} else {
			v.setBitmap(f.bitmap);
		}
	}
	
	interface ThumbClickListener {
		void onThumbClick(int index);
	}
}
