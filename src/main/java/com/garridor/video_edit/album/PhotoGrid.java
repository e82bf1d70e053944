/*
 * Grid of thumbnails for one album's images. setData swaps in the list, and the adapter created
 * after inflation lays out four square columns sized from the screen width. Tapping a cell hands
 * that image's info to the registered observer.
 */
package com.garridor.video_edit.album;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import java.util.ArrayList;

public class PhotoGrid extends GridView {
	private ArrayList<ImageManager.ImageInfo> mArray;
	private PhotoAddObserver mObserver;
	private ImageLoader2 mImageLoader;

	public PhotoGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setObserver(PhotoAddObserver observer) {
		mObserver = observer;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		PhotoGridAdapter adapter = new PhotoGridAdapter();
		setAdapter(adapter);
		setOnItemClickListener(adapter);
	}

	/**
	 * The adapter exists only after onFinishInflate, so call this on an inflated grid. Null data
	 * shows an empty grid.
	 */
	public void setData(ArrayList<ImageManager.ImageInfo> images) {
		mArray = images;
		((PhotoGridAdapter) getAdapter()).notifyDataSetChanged();
	}

	public void setImageLoader(ImageLoader2 loader) {
		mImageLoader = loader;
	}

	class PhotoGridAdapter extends BaseAdapter implements
			AdapterView.OnItemClickListener {

		private int columnSpacing = 10;
		public int columnCount = 4;
		private int itemSize;

		/**
		 * Cell width is the screen width minus three gaps, split four ways with integer division.
		 * For example, a 1080px screen and a 15px gap give (1080 - 45) / 4 = 258px.
		 */
		public PhotoGridAdapter() {
			Size size = AlbumUtils.getScreenSize(getContext());
			columnSpacing = AlbumUtils.dpToPx(getContext(), 5);
			int usableWidth = size.width - columnSpacing * (columnCount - 1);
			itemSize = usableWidth / columnCount;

			setNumColumns(columnCount);
			setVerticalSpacing(columnSpacing);
			setHorizontalSpacing(columnSpacing);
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
			ThumbImageView item;
			// Only new cells get the loader and size, so setImageLoader must be called before the
			// first cells are built.
			if (convertView == null) {
				item = new ThumbImageView(getContext(), null);
				item.setImageLoader(mImageLoader);
				item.setImageSize(itemSize, itemSize);
			} else {
				item = (ThumbImageView) convertView;
			}

			item.setImagePath(mArray.get(position).path);

			return item;
		}

		/**
		 * Requires setObserver to have been called first, and the observer applies any selection
		 * limit.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			ImageManager.ImageInfo info = mArray.get(position);
			mObserver.onAddPhoto(info);
		}

	}

	interface PhotoAddObserver {
		public void onAddPhoto(ImageManager.ImageInfo info);
	}
}
