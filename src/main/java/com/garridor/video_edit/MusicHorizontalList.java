/*
 * Shows a horizontal strip of background-music choices: three fixed cells at positions 0 to 2,
 * then one cell per name from the list given to init, each with an image from the parallel
 * resource array. onItemClick maps a tapped position to one of the MusicObserver callbacks,
 * passing listed tracks as an index into the name list. The adapter draws a border on the cell at
 * mCurrentIndex, and only setCurrentIndex moves it, so a tap leaves the border where it was. init
 * must run before the list is shown or tapped.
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
import com.garridor.view.HorizontalListView2;

import java.util.ArrayList;

public class MusicHorizontalList extends HorizontalListView2 implements AdapterView.OnItemClickListener {
	
	private ArrayList<String> mArray;
	/**
	 * Read with the same offset as mArray, so it needs at least as many entries as mArray.
	 */
	private int[] mImageArray;
	private int mCurrentIndex = 0;
	private MusicObserver mObserver;
	private LayoutInflater mInflater; 
	/**
	 * Fixed positions of the leading cells; index_xiaokan is both the number of fixed cells and
	 * the position of the first listed track.
	 */
	public static final int index_nomusic = 0;
	public static final int index_record = 1;
	public static final int index_mymusic = 2;
	public static final int index_xiaokan = 3;
	
	public interface MusicObserver
	{
		void onClickRecord();
		void onClickMyMusic();
		void onClickXKMusic(int index);
		void onClickNoMusic();
	}
	
	public MusicHorizontalList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void init(MusicObserver observer, ArrayList<String> array, int[] imgArray)
	{
		mInflater = LayoutInflater.from(getContext()); 
		mArray = array;
		mObserver = observer;
		setAdapter(new MusicAdapter(getContext()));
		setOnItemClickListener(this);
		mImageArray = imgArray;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
		if(position == index_record)
		{
			mObserver.onClickRecord();
		}
		else if(position == index_mymusic)
		{
			
			mObserver.onClickMyMusic();
		}
		else if(position == index_nomusic)
		{
			mObserver.onClickNoMusic();
		}
		else
		{	
			// Listed tracks are reported by index into mArray, e.g. position 5 gives
			// onClickXKMusic(2).
			mObserver.onClickXKMusic(position - index_xiaokan);
		}
	}
	
	public class MusicAdapter extends BaseAdapter
	{
		private Context context;
		
		@Override
		public int getCount() {
			// Fixed cells plus one per name, e.g. four names give seven cells.
			return mArray.size() + index_xiaokan;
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
			
			// Only a new cell is inflated; a recycled one keeps its old image, background, text
			// and border, so each branch below sets all of them again.
			if(null == convertView)
			{
				v = mInflater.inflate(R.layout.music_horizontal_list_item, null);
				v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,  ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			TextView t = (TextView) v.findViewById(R.id.text);
			ImageView iv = (ImageView) v.findViewById(R.id.image);
			View bg = v.findViewById(R.id.bg);
			View border = v.findViewById(R.id.border);
			
			if( position >= index_xiaokan )
			{
					iv.setImageResource(mImageArray[position - index_xiaokan]);
					iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
					// Clearing the background undoes the music_bg that a recycled fixed cell may
					// still carry.
					bg.setBackgroundDrawable(null);
					t.setText(mArray.get(position - index_xiaokan));
			}
			else
			{
				if(position == index_record)
				{
					iv.setImageResource(R.drawable.ic_edit_music_microphone_normal);
					t.setText("录音");
				}
				else if(position == index_mymusic)
				{
					iv.setImageResource(R.drawable.ic_edit_music_list_normal);
					t.setText("我的音乐");
				}
				else if(position == index_nomusic)
				{
					iv.setImageResource(R.drawable.ic_edit_music_ban_normal);
					t.setText("无配乐");
				}
				iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				bg.setBackgroundResource(R.drawable.music_bg);
			}
				
				if( position == mCurrentIndex )
				{
					border.setVisibility(View.VISIBLE);
				}
				else
				{
					border.setVisibility(View.INVISIBLE);
				}
			return v;
		}
		
		public MusicAdapter(Context aContext)
		{
			context = aContext;
		}
	}
	
	public void setCurrentIndex(int newIndex)
	{
		if(mCurrentIndex == newIndex)
		{
			return;
		}
		// When the old index lies between these bounds, its child sits at offset mCurrentIndex -
		// nLeftIndex and its border is hidden directly.
		int nLeftIndex = getLeftIndex();
		int nRightIndex = getRightIndex();
	
		if(mCurrentIndex >= nLeftIndex && mCurrentIndex <= nRightIndex)
		{
			View v = getChildAt(mCurrentIndex - nLeftIndex);
			View border = v.findViewById(R.id.border);
			border.setVisibility(View.INVISIBLE);
		}
		mCurrentIndex = newIndex;
		
		if(mCurrentIndex >= nLeftIndex && mCurrentIndex <= nRightIndex)
		{
			// The new border appears only through notifyDataSetChanged, which makes getView rebind
			// cells against the updated mCurrentIndex; if the new index is outside the range, only
			// the field changes.
			mCurrentIndex = newIndex;
			((MusicAdapter)getAdapter()).notifyDataSetChanged();
		}
	}
}
