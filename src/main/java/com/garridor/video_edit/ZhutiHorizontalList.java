/*
 * Horizontal theme picker whose first cell is a fixed "no theme" entry, followed by one cell per
 * ThemeItem passed to init. Adapter positions are therefore one ahead of list indexes: a tap on
 * position 0 calls onClickCancelZhuti, and a tap on position n calls onClickZhutiItem(n-1).
 * mCurrentIndex holds the selected adapter position, and getView draws a visible border only on
 * that cell. init must run before cells are drawn, because it creates the inflater that getView
 * uses.
 */
package com.garridor.video_edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garridor.activity.R;
import com.garridor.video_edit.ThemeManager.ThemeItem;
import com.garridor.view.HorizontalListView2;

import java.util.ArrayList;

public class ZhutiHorizontalList extends HorizontalListView2 implements AdapterView.OnItemClickListener {
	
	public static final int count_defaut = 1;
	
	private ArrayList<ThemeItem> mArray = new ArrayList<ThemeItem>();
	private ThemeSelectListener mObserver;
	private int mCurrentIndex = 0;
	
	private LayoutInflater mInflater ;
	
	public ZhutiHorizontalList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	
	public void init(ThemeSelectListener observer, ArrayList<ThemeItem> themes) {
		mInflater =LayoutInflater.from(getContext());
		
		mArray.clear();
		mArray.addAll(themes);
		
		mObserver = observer;
		setAdapter(new ThemeAdapter(getContext()));
		setOnItemClickListener(this);
	}
	
	
	public class ThemeAdapter extends BaseAdapter {
		
		private Context context;
		
		public ThemeAdapter(Context context) {
			this.context = context;
		}

		public int getCount() {
			// the first item is the "no theme" entry
			return mArray.size() + 1;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				
				convertView = mInflater.inflate(R.layout.music_horizontal_list_item, null);
				convertView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			TextView textV = (TextView) convertView.findViewById(R.id.text);
			ImageView iv = (ImageView) convertView.findViewById(R.id.image);
			View bg = convertView.findViewById(R.id.bg);
			View border = convertView.findViewById(R.id.border);
			// Positions from 1 map to mArray[position-1], so position 3 shows the third theme.
			// Both branches set the image visibility, because convertView may be a reused cell of
			// the other kind.
			if (position >= 1) {
				textV.setText(mArray.get(position - 1).name);
				
				bg.setBackgroundResource(mArray.get(position - 1).iconResId);
				
				iv.setVisibility(View.GONE);
				
			} else {
				bg.setBackgroundResource(R.drawable.music_bg);
				iv.setImageResource(R.drawable.ic_edit_music_ban_normal);
				textV.setText("无主题");
				
				iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

				iv.setVisibility(View.VISIBLE);
			}
			if (position == mCurrentIndex) {
				border.setVisibility(View.VISIBLE);
			} else {
				border.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		if (position == 0) {
			setCurrentIndex(0);
			mObserver.onClickCancelZhuti();
		} else {
			setCurrentIndex(position);
			mObserver.onClickZhutiItem(position - 1);
		}
	}

	/**
	 * Hides the old border in place when its cell has a child view. It treats getLeftIndex to
	 * getRightIndex as the positions with children, where the child index is the position minus
	 * left (old index 4 with left 2 is child 2). It then stores the new index and, if that index
	 * is in the range, redraws through notifyDataSetChanged so getView shows its border. An
	 * unchanged index does nothing.
	 */
	private void setCurrentIndex(int index) {
		if (mCurrentIndex != index) {
			int left = getLeftIndex();
			int right = getRightIndex();
			
			if(mCurrentIndex >= left && mCurrentIndex <= right)
			{
				View view = getChildAt(mCurrentIndex - left);
				
				View border = view.findViewById(R.id.border);
				border.setVisibility(View.INVISIBLE);
			}
			
			mCurrentIndex = index;
			
			if(mCurrentIndex >= left && mCurrentIndex <= right)
			{
				mCurrentIndex = index;
				((ThemeAdapter) getAdapter()).notifyDataSetChanged();
			}
		}
	}

	public static interface ThemeSelectListener {
		public void onClickCancelZhuti();
		public void onClickZhutiItem(int position);
	}
	
	
	/**
	 * Selects the no-theme entry without notifying the listener.
	 */
	public void reset() {
		setCurrentIndex(0);
	}


}
