/*
 * Image view that sizes itself to a video's aspect ratio, fills itself with a random color from a
 * fixed palette while it has no drawable, and draws slightly shrunk while pressed.
 */
package com.garridor.main;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MainPageImageView extends ImageView {
	static int[] colors = {
			6772824,
			6646903,
			6379853,
			10192780,
			6121539,
			2970461,
			7367742,
			10390093,
			6653066,
			8360879,
			10196359,
			5071185,
			7300471,
			6647927,
			6114093,
			6106446,
			8869205,
			8362860,
			8608639,
			6201205
	};
	private int mVideoWidth = 0;
	private int mVideoHeight = 0;
	private int mColor = 0;
	private boolean mPress = false;
	private static final float offset = 0.98f;

	public MainPageImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// When both dimensions are known, the height follows the given width; for example, a
		// 720x1280 video in a 360 px slot measures 360x640. Otherwise measuring is left to the
		// image view.
		if (mVideoWidth != 0 && mVideoHeight != 0) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			int height = (mVideoHeight * width) / mVideoWidth;
			setMeasuredDimension(width, height);
		} else {
			super.onMeasure(widthMeasureSpec, widthMeasureSpec);
		}
	}

	public void setVideoSize(int width, int height) {
		mVideoWidth = width;
		mVideoHeight = height;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if(mPress) {
			canvas.save();
			canvas.scale(offset, offset);
			canvas.translate((getWidth() * (1 - offset)) / 2,(getHeight() * (1 - offset)) / 2);
		}
		if (getDrawable() == null) {
			if (mColor == 0)
				mColor = 0xFF000000 | colors[(int) (Math.random() * colors.length)];
			canvas.drawColor(mColor);
		} else {
			super.onDraw(canvas);
		}
		if(mPress) {
			canvas.restore();
		}
	}

	public void setPress(boolean press) {
		mPress = press;
		invalidate();
	}
	
}
