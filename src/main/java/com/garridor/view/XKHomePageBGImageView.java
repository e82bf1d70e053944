/*
 * ImageView that calls a registered listener each time an image is set through a bitmap or a
 * resource id, after the image has been applied.
 */
package com.garridor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class XKHomePageBGImageView extends ImageView {

	public interface OnSetImageListener {
		public void onSetImage();

	}

	OnSetImageListener mOnSetImageListener;

	public void setOnSetImageListener(OnSetImageListener ls) {
		mOnSetImageListener = ls;
	}

	public XKHomePageBGImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

	}

	public XKHomePageBGImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public XKHomePageBGImageView(Context context) {
		super(context);

	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		// The callback runs only after super has taken the new image and is skipped when no
		// listener is set. Other setters, such as setImageDrawable, are not overridden and don't
		// call it.
		if (mOnSetImageListener != null) {
			mOnSetImageListener.onSetImage();
		}
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		if (mOnSetImageListener != null) {
			mOnSetImageListener.onSetImage();
		}
	}
}
