package com.garridor.video_edit.album;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garridor.activity.R;

/**
 * Row of the album list: the album's newest picture, its name and how many pictures it holds.
 */
public class AlbumItem extends LinearLayout {
	private ThumbImageView mImage;
	private TextView mName;
	private TextView mCount;
	private ImageManager.AlbumInfo mInfo;

	public AlbumItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mImage = (ThumbImageView) findViewById(R.id.image);
		mName = (TextView) findViewById(R.id.name);
		mCount = (TextView) findViewById(R.id.count);
		int size = AlbumUtils.dpToPx(getContext(), 60);
		mImage.setImageSize(size, size);
	}

	public void setImageLoader(ImageLoader2 loader) {
		mImage.setImageLoader(loader);
	}

	/**
	 * index is the row's position; the row shows the same whatever it is.
	 */
	public void init(ImageManager.AlbumInfo info, int index, OnClickListener listener) {
		mInfo = info;
		mName.setText(info.name);
		mCount.setText(String.format("(%d)", info.images.size()));
		if (!info.images.isEmpty()) {
			mImage.setImagePath(info.images.get(0).path);
		}
		setOnClickListener(listener);
	}

	public ImageManager.AlbumInfo GetDirInfo() {
		return mInfo;
	}
}
