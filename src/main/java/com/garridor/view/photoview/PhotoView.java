package com.garridor.view.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView whose picture its PhotoViewAttacher moves and zooms. */
public class PhotoView extends ImageView {

	private PhotoViewAttacher mAttacher;

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	public void SetAttacher(PhotoViewAttacher attacher) {
		mAttacher = attacher;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (mAttacher != null) {
			mAttacher.fitPicture();
		}
	}
}
