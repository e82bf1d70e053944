/*
 * Shows a horizontal strip of picture-frame items, optionally led by a cancel cell at position 0,
 * and reports taps to a PicFrameObserver. While the cancel cell is shown, strip positions are one
 * more than item indexes; onItemClick, setCurrentIndex and getView each apply that offset, but
 * mCurrentIndex and getCurrentIndex stay in strip positions. A tap first moves the highlight
 * border and then calls the observer. init must run before the list is shown or tapped.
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
import com.garridor.video_edit.PicFrameManager.PicFrameItem;
import com.garridor.view.HorizontalListView2;

import java.util.ArrayList;

public class PicFrameHorizontalList extends HorizontalListView2 implements AdapterView.OnItemClickListener {
	
	/**
	 * Own copy filled in init, so later changes to the caller's list do not reach the adapter.
	 */
	private ArrayList<PicFrameItem> mArray = new ArrayList<PicFrameItem>();
	/**
	 * Strip position that carries the border, not an item index.
	 */
	private int mCurrentIndex = 0;
	private boolean mShowCancelButton = true;
	private PicFrameObserver mObserver;
	private LayoutInflater mInflater; 
	
	public interface PicFrameObserver
	{
		void onClickPicFrameItem(int pos); 
		void onCancelPicFrame();
	}
	
	public PicFrameHorizontalList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void init(PicFrameObserver observer, ArrayList<PicFrameItem> itemArray)
	{
		mInflater = LayoutInflater.from(getContext()); 
		mArray.clear();
		mArray.addAll(itemArray);
		mObserver = observer;
		setAdapter(new PicFrameAdapter(getContext()));
		setOnItemClickListener(this);
	}
	
	/**
	 * Changes the cell count and the position-to-item offset; mCurrentIndex is not shifted and the
	 * adapter is not refreshed here.
	 */
	public void showCancelButton(boolean show)
	{
		mShowCancelButton = show;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {	

		// Selecting before the callback moves the border on the tap itself.
		setCurrentIndexInternal(position);
		if(mShowCancelButton)
		{
			if(position == 0)
			{
				mObserver.onCancelPicFrame();
			}
			else
			{	
				// E.g. with the cancel cell shown, position 3 reports item 2.
				mObserver.onClickPicFrameItem(position - 1);
			}
			
		}else
		{
			mObserver.onClickPicFrameItem(position);
		}
		
	}
	
	/**
	 * Returns a strip position; with the cancel cell shown, the item index is this value minus 1.
	 */
	public int getCurrentIndex()
	{
		return mCurrentIndex;
	}
	
	/**
	 * Takes an item index, e.g. item 2 becomes position 3 when the cancel cell is shown.
	 */
	public void setCurrentIndex(int newIndex)
	{
		if(mShowCancelButton)
		{
			setCurrentIndexInternal(newIndex + 1);
		}
		else
		{
			setCurrentIndexInternal(newIndex);
		}
	}
	
	private void setCurrentIndexInternal(int newIndex)
	{
		if(mCurrentIndex == newIndex)
		{
			return;
		}
		int nLeftIndex = getLeftIndex();
		int nRightIndex = getRightIndex();
	
		// Hides the old border on its visible child, at offset mCurrentIndex - nLeftIndex.
		if(mCurrentIndex >= nLeftIndex && mCurrentIndex <= nRightIndex)
		{
			View v = getChildAt(mCurrentIndex - nLeftIndex);
			View border = v.findViewById(R.id.border);
			border.setVisibility(View.INVISIBLE);
		}
		mCurrentIndex = newIndex;
		
		if(mCurrentIndex >= nLeftIndex && mCurrentIndex <= nRightIndex)
		{
			// Rebinding makes getView draw the border at the new position; if the new index is
			// outside the range, only the field changes.
			mCurrentIndex = newIndex;
			((PicFrameAdapter)getAdapter()).notifyDataSetChanged();
		}
	}
	
	/**
	 * Selects position 0: the cancel cell when it is shown, otherwise the first item.
	 */
	public void reset()
	{
		setCurrentIndexInternal(0);
	}
	
	public class PicFrameAdapter extends BaseAdapter
	{
		private Context context;
		
		@Override
		public int getCount() {
			
			// Adds one cell for the cancel item when it is shown.
			return mShowCancelButton ? mArray.size() + 1 : mArray.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			View v = convertView;
			
			if(null == convertView)
			{
				// Uses the same cell layout as the music list.
				v = mInflater.inflate(R.layout.music_horizontal_list_item, null);
				v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,  ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			TextView t = (TextView) v.findViewById(R.id.text);
			ImageView iv = (ImageView) v.findViewById(R.id.image);
			View bg = v.findViewById(R.id.bg);
			View border = v.findViewById(R.id.border);
			
			// index into mArray; -1 for the leading cancel item
			int pos2Do = position;
			if(mShowCancelButton)
			{
				pos2Do = position - 1;
				if(position == 0)
				{
					pos2Do = -1;
					t.setText("无情景");
					bg.setBackgroundResource(R.drawable.music_bg);
					iv.setImageResource(R.drawable.ic_edit_music_ban_normal);
					iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE); 
					// Image visibility is set on both paths because a recycled view may come from
					// the other kind of cell.
					iv.setVisibility(View.VISIBLE);
				}
			}
				
			if(pos2Do >= 0)
			{
				t.setText(mArray.get(pos2Do).name);
				// Item cells show their icon as the cell background, with the image view hidden.
				bg.setBackgroundResource(mArray.get(pos2Do).iconResId);
				iv.setVisibility(View.GONE);
			}
					
			if(position == mCurrentIndex)
			{
				border.setVisibility(View.VISIBLE);
			}
			else
			{
				border.setVisibility(View.INVISIBLE);
			}
			return v;
		}
		
		public PicFrameAdapter(Context aContext)
		{
			context = aContext;
		}
	}	
}
