package com.garridor.video_edit.album;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.garridor.video_edit.BitmapUtils;

/**
 * A square-cropped thumbnail of a picture file, at the size set with setImageSize.
 */
public class ThumbImageView extends ImageView {
	private ImageLoader2 mImageLoader;
	private int mWidth;
	private int mHeight;
	private String mPath;

	public ThumbImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.CENTER_CROP);
	}

	public void setImageLoader(ImageLoader2 loader) {
		mImageLoader = loader;
	}

	public void setImageSize(int width, int height) {
		mWidth = width;
		mHeight = height;
		requestLayout();
	}

	/**
	 * Decodes the picture at about the view's size; a picture that can't be read shows nothing.
	 */
	public void setImagePath(String path) {
		if (path.equals(mPath)) {
			return;
		}
		mPath = path;
		Size size = BitmapUtils.getImageSize(path);
		setImageBitmap(ImageLoader2.loadScaledBitmap(path, mWidth, mHeight, size.width, size.height));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mWidth > 0 && mHeight > 0) {
			setMeasuredDimension(mWidth, mHeight);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
