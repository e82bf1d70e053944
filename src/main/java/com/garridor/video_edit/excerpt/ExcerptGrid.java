/*
 * Shows video frames as a four-column grid of thumbnails and lets the user tap frames to mark them
 * for deletion. Thumbnail width is fixed from the screen width when the view is inflated; init
 * then wraps each frame in a ThumbItem with a selected flag and sets the height from the aspect
 * ratio. Taps flip the flag and update the visible cell at once, while getView redraws the mark
 * when cells are rebound. getDelArray hands the marked frames, in grid order, back to the
 * activity.
 */
package com.garridor.video_edit.excerpt;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.garridor.activity.R;
import com.garridor.video_edit.album.AlbumUtils;
import com.garridor.video_edit.album.Size;
import com.garridor.video_edit.decorate.FrameManager.Frame;

import java.util.ArrayList;

public class ExcerptGrid extends GridView implements AdapterView.OnItemClickListener {
	
	/**
	 * Pairs a frame with whether the user has marked it; the selected flag is the only selection
	 * state the grid keeps.
	 */
	public class ThumbItem {
		Frame frame;
		boolean selected;
	}
	
	private int mThumbWidth;
	private int mThumbHeight;
	private int mSpacing;
	private ArrayList<ThumbItem> mArray = new ArrayList<ThumbItem>();
	private LayoutInflater mInflater;
	private int mColumCount = 4;

	public ExcerptGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		Size screenSize = AlbumUtils.getScreenSize(getContext());
		mSpacing = AlbumUtils.dpToPx(getContext(), 5);
		// Column widths fill the screen minus the three gaps between four columns. For example, a
		// 1080 px screen with 5 dp = 15 px gives (1080 - 45) / 4 = 258 px, with the remainder
		// dropped by integer division.
		mThumbWidth = (screenSize.width - mSpacing*(mColumCount-1)) / mColumCount;
		mInflater = LayoutInflater.from(getContext());
		setNumColumns(mColumCount);
		setVerticalSpacing(mSpacing);
	}

	/**
	 * Appends to mArray, so calling it twice would list each frame twice. The height is assigned
	 * after setAdapter, but cells are only created during a later layout pass, so they get the new
	 * height.
	 */
	public void init(ArrayList<Frame> frames, float ratio) {
		for(Frame c : frames) {
			ThumbItem item = new ThumbItem();
			item.frame = c;
			item.selected = false;
			mArray.add(item);
		}
		setAdapter(new GridAdapter());
		setOnItemClickListener(this);
		mThumbHeight = (int) (mThumbWidth * ratio);
	}

	class GridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mArray.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Size is applied only to newly inflated cells; recycled cells keep the size they were
			// given.
			if(convertView == null) {
				convertView = mInflater.inflate(R.layout.video_excerpt_item, null);
				convertView.setLayoutParams(new AbsListView.LayoutParams(mThumbWidth, mThumbHeight));
			}
			ThumbItem item = mArray.get(position);
			convertView.setBackgroundDrawable(new BitmapDrawable(item.frame.bitmap));
			
			View selectView = convertView.findViewById(R.id.sel);
			if(item.selected) {
				selectView.setVisibility(View.VISIBLE);
			} else {
				selectView.setVisibility(View.GONE);
			}
			
			return convertView;
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ThumbItem item = mArray.get(position);
		
		// Blocks marking another frame once five or fewer would remain, while unmarking is always
		// allowed. For example, with 20 frames and 15 marked, 20 - 15 = 5, so no further frame can
		// be marked. A grid of five frames or fewer allows no marks at all.
		if(!item.selected && (mArray.size() - getSelCount()<=5)) {
			return;
		}
		
		item.selected = !item.selected;
		
		final int first = this.getFirstVisiblePosition();
		final int last = this.getLastVisiblePosition();
		// Only on-screen cells are updated here, found by their offset from the first visible
		// position; off-screen cells show the flag when getView binds them.
		if (position >= first && position <= last) {
			View thumbView = this.getChildAt(position - first);
			View selectView = thumbView.findViewById(R.id.sel);
			if(item.selected) {
				selectView.setVisibility(View.VISIBLE);
			} else {
				selectView.setVisibility(View.GONE);
			}
		}
	}

	public ArrayList<Frame> getDelArray() {
		ArrayList<Frame> items = new ArrayList<Frame>();
		for(ThumbItem i : mArray) {
			if(i.selected) {
				items.add(i.frame);
			}
		}
		return items;
	}
	
	public int getSelCount() {
		int count = 0;
		for(ThumbItem i : mArray) {
			if(i.selected) {
				count++;
			}
		}
		return count;
	}
}
