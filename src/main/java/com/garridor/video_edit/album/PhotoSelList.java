/*
 * Shows the selected photos as a horizontal strip of thumbnails, each with a close button that
 * removes that photo. One backing list feeds both the view's own count and the adapter. addImage
 * and delImage change that list, refresh the adapter, then notify the observer. Inflation must
 * finish and the observer and image loader must be set before images are added or item views are
 * built.
 */
package com.garridor.video_edit.album;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.garridor.activity.R;
import com.garridor.view.HorizontalListView2;

import java.util.ArrayList;

public class PhotoSelList extends HorizontalListView2 {

	interface SelChangeListener {
		public void onSelChange();
	}

	private int mThumbSize;
	private ImageLoader2 mImageLoader;
	private LayoutInflater mInflater;
	private PhotoAdapter mAdapter;
	/**
	 * Selected images in display order; getArray returns this same list, so changes made through
	 * it bring no adapter refresh or observer call.
	 */
	private ArrayList<ImageManager.ImageInfo> mArray = new ArrayList<ImageManager.ImageInfo>();
	private SelChangeListener mObserver;

	public PhotoSelList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setObserver(SelChangeListener observer) {
		mObserver = observer;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mInflater = LayoutInflater.from(getContext());
		mAdapter = new PhotoAdapter();
		setAdapter(mAdapter);
		Resources res = getContext().getResources();
		// Decode size for every thumbnail, read once here and applied to each new item view in
		// getView.
		mThumbSize = (int) res.getDimension(R.dimen.photo_sel_thumb_size);
	}

	public void addImage(ImageManager.ImageInfo info) {
		mArray.add(info);
		mAdapter.notifyDataSetChanged();
		mObserver.onSelChange();
	}

	/**
	 * index is the adapter position stored on a close button; later items shift down by one, and
	 * the refresh rebinds their button tags.
	 */
	public void delImage(int index) {
		mArray.remove(index);
		mAdapter.notifyDataSetChanged();
		mObserver.onSelChange();
	}

	@Override
	public int getCount() {
		return mArray.size();
	}

	public ArrayList<ImageManager.ImageInfo> getArray() {
		return mArray;
	}

	public void setImageLoader(ImageLoader2 loader) {
		mImageLoader = loader;
	}

	class PhotoAdapter extends BaseAdapter implements View.OnClickListener {
		class ViewHolder {
			ThumbImageView thumb;
			Button closeButton;
		}

		@Override
		public int getCount() {
			return mArray.size();
		}

		@Override
		public Object getItem(int position) {
			// These return placeholders; getView reads mArray directly by position instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int index, View convertView, ViewGroup viewGroup) {
			View view = convertView;
			ViewHolder holder;
			// A new view sets its holder, click listener, loader, thumb size and square layout
			// params once; a recycled view only restores its holder from the tag.
			if (view == null) {
				view = mInflater.inflate(R.layout.photo_sel_item, null);
				holder = new ViewHolder();
				holder.thumb = (ThumbImageView) view.findViewById(R.id.image);
				holder.closeButton = (Button) view.findViewById(R.id.button_close);
				holder.closeButton.setOnClickListener(this);
				view.setTag(holder);
				holder.thumb.setImageLoader(mImageLoader);
				holder.thumb.setImageSize(mThumbSize, mThumbSize);
				int mItemSize = (int) getContext().getResources().getDimension(R.dimen.photo_sel_item_size);
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(mItemSize, mItemSize);
				view.setLayoutParams(params);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			// the close button carries its item position for onClick
			holder.closeButton.setTag(new Integer(index));
			holder.thumb.setImagePath(mArray.get(index).path);
			return view;
		}

		@Override
		public void onClick(View v) {
			// Unboxes the position set in getView, so tapping close on the third item passes 2 to
			// delImage.
			int index = (Integer) v.getTag();
			delImage(index);
		}
	}
}
