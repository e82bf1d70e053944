package com.garridor.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/** A bar of one colour drawn under the selected tab, as wide as the tab unless setWidth says less. */
public class ColorBar {

	private final Paint mPaint = new Paint();
	private final int mHeight;
	private int mWidth;

	public ColorBar(Context context, int color, int height) {
		mPaint.setColor(color);
		mHeight = height;
	}

	public void setWidth(int width) {
		mWidth = width;
	}

	void draw(Canvas canvas, float left, float right, int bottom) {
		float width = mWidth > 0 ? Math.min(mWidth, right - left) : right - left;
		float center = (left + right) / 2;
		canvas.drawRect(center - width / 2, bottom - mHeight, center + width / 2, bottom, mPaint);
	}
}
