/*
 * Draws one frame thumbnail stretched to the view's bounds. When selected, it also draws a 3 dp
 * green border and the label text centred over the image. Its size comes directly from its layout
 * params in onMeasure, which the thumbnail adapter sets when it creates the cell.
 */
package com.garridor.video_edit.decorate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.garridor.activity.R;
import com.garridor.video_edit.album.AlbumUtils;

/**
 * 显示一帧
 * 该帧可能被选中，如果是这样的话，要画上边框
 */
public class ThumbView extends View {
	private Bitmap mBitmap;
	
	private boolean mSel = false;
	private String mText;

	public ThumbView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void setSelected(boolean s) {
		mSel = s;
		invalidate();
	}
	
	public void setBitmap(Bitmap b) {
		mBitmap = b;
		invalidate();
	}
	
	public void setText(String t) {
		// Does not invalidate; the new label appears on the next draw.
		mText = t;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		// mBitmap must be set before the first draw; the whole bitmap is scaled into the view
		// bounds.
		Rect src = new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight())
		, dst = new Rect(0, 0, w, h);
		
		canvas.drawBitmap(mBitmap, src, dst, null);
		if (mSel) {
			Paint paint = new Paint();
			paint.setColor(getContext().getResources().getColor(R.color.xk_green));
			paint.setStrokeWidth(AlbumUtils.dipToPx(getContext(), 3.0F));
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawRect(dst, paint);
			
			if (mText != null) {
				paint.setStyle(Paint.Style.FILL);
				paint.setStrokeWidth(AlbumUtils.dipToPx(getContext(), 1.0F));
				paint.setTextSize(AlbumUtils.dipToPx(getContext(), 20.0F));
				// The width of "3" is used as an approximate glyph height so the baseline drops by
				// half of it, centring the digits vertically. Horizontally the text is centred by
				// its measured width; for example, w 160 and a text width of 24 give x = 68.
				float t1 = paint.measureText("3");
				float t2 = paint.measureText(mText);
				canvas.drawText(mText, (w - t2) / 2, h / 2.0F + t1 / 2.0F, paint);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		ViewGroup.LayoutParams lp = getLayoutParams();
		// Uses the layout-param values as the measured size, so they must be exact pixel sizes
		// rather than MATCH_PARENT or WRAP_CONTENT.
		setMeasuredDimension(lp.width, lp.height);
	}
}
