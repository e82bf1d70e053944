/*
 * List view of albums. setData supplies the album entries, the inner adapter binds each one to a
 * recycled AlbumItem, and every item gets the same click listener, which init builds from this
 * list while storing the given observer in mObserver.
 */
package com.garridor.video_edit.album;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.garridor.activity.R;

import java.util.ArrayList;

public class AlbumList extends ListView {
	private ArrayList<ImageManager.AlbumInfo> mData = new ArrayList<ImageManager.AlbumInfo>();
	private OnClickListener mClickListener;
	private ImageLoader2 mImageLoader;

	AlbumClickCallback mObserver;

	private AlbumAdapter mAdapter;

	/**
	 * The context must be an Activity, or the cast below throws.
	 */
	public AlbumList(Context context, AttributeSet attrs) {
		super(context, attrs);

		setSelector(R.drawable.selector_grid);

		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);

		mAdapter = new AlbumAdapter(getContext());
		setAdapter(mAdapter);
		// A light grey 1dp divider is set here, but init later removes it with setDivider(null).
		ColorDrawable cd = new ColorDrawable(0xffeeeeee);
		setDivider(cd);
		setDividerHeight(AlbumUtils.dpToPx(context, 1));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	/**
	 * Call before the first rows are drawn: new items take mImageLoader when inflated, and every
	 * bind passes mClickListener.
	 */
	public void init(ImageLoader2 imageLoader, AlbumClickCallback observer) {
		mObserver = observer;
		setClickListener(new AlbumClickListener(this));
		mImageLoader = imageLoader;
		setDivider(null);
	}

	private void setClickListener(OnClickListener listener) {
		mClickListener = listener;
	}

	/**
	 * Keeps the given list rather than copying it. data must not be null, because getCount calls
	 * size() on it.
	 */
	public void setData(ArrayList<ImageManager.AlbumInfo> data) {
		mData = data;
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	private class AlbumAdapter extends BaseAdapter {
		LayoutInflater inflater;

		public AlbumAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			AlbumItem item;
			// Only freshly inflated items receive the image loader; recycled ones keep the loader
			// they already have.
			if (convertView == null) {
				item = (AlbumItem) inflater.inflate(R.layout.album_list_item,
						null);
				item.setImageLoader(mImageLoader);
			} else {
				item = (AlbumItem) convertView;
			}
			item.init(mData.get(position), 0, mClickListener);
			return item;
		}
	}

	interface AlbumClickCallback {
		public void onAlbumItemClick(ImageManager.AlbumInfo album);
	}
}
