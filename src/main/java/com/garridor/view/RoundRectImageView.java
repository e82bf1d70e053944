package com.garridor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.garridor.activity.R;

/**
 * An ImageView with rounded corners and an optional border (layout attributes RRradius,
 * RRborder_width and RRborder_color).
 */
public class RoundRectImageView extends ImageView {

	private final float mRadius;
	private final int mBorderWidth;
	private final int mBorderColor;
	private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mClip = new Path();
	private final RectF mRect = new RectF();

	public RoundRectImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundRectImageView);
		mRadius = a.getDimension(R.styleable.RoundRectImageView_RRradius, 0);
		mBorderWidth = a.getDimensionPixelSize(R.styleable.RoundRectImageView_RRborder_width, 0);
		mBorderColor = a.getColor(R.styleable.RoundRectImageView_RRborder_color, Color.WHITE);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mRect.set(0, 0, getWidth(), getHeight());
		mClip.reset();
		mClip.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(mClip);
		super.onDraw(canvas);
		canvas.restore();
		if (mBorderWidth > 0) {
			float half = mBorderWidth / 2f;
			mRect.inset(half, half);
			mBorderPaint.setStyle(Paint.Style.STROKE);
			mBorderPaint.setStrokeWidth(mBorderWidth);
			mBorderPaint.setColor(mBorderColor);
			canvas.drawRoundRect(mRect, mRadius, mRadius, mBorderPaint);
		}
	}
}
