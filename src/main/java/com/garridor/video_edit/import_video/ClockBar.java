/*
 * Draws a time ruler for the trim control. The scale bitmap is tiled across the view, scaled to
 * the view's height. The start of each tile is labelled with the seconds at that position, derived
 * from the duration set through setDuration and from the view width.
 */
package com.garridor.video_edit.import_video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.garridor.activity.R;
import com.garridor.video_edit.album.AlbumUtils;

public class ClockBar extends RelativeLayout {

	private double mDuration = 0;
	private Bitmap mBmpKedu;
	
	public ClockBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mBmpKedu = BitmapFactory.decodeResource(getResources(), R.drawable.video_cut_clock);
	}
	
	public void setDuration(double duration) {
		mDuration = duration;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		
		int height = getHeight();
		// Keeps the bitmap's aspect ratio: a 40x20 bitmap drawn in a 60 px tall bar becomes 120 px
		// per tile, and the same step spaces the labels.
		int width = mBmpKedu.getWidth() * height / mBmpKedu.getHeight();
		
		
		Rect in = new Rect(0, 0, mBmpKedu.getWidth(), mBmpKedu.getHeight());
		for(float x = 0; x < this.getWidth(); x += width) {
			RectF out = new RectF(x, 0, x + width, height);
			canvas.drawBitmap(mBmpKedu, in, out, null);
		}
		
		Paint paint = new Paint();
		paint.setColor(Color.rgb(0, 210, 158));
		paint.setTextSize(AlbumUtils.dpToPx(getContext(), 16));
		paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
		float[] outWidth = new float[1];
		paint.getTextWidths("1", outWidth);
		// Sets the text baseline halfway between the bar height and the width of one digit.
		float y = (outWidth[0] + height) / 2;
		
		for(double x = 0; x < this.getWidth(); x += width) {
			// The label is the fraction of the width multiplied by the duration. For example, with
			// 30 s over 1080 px, the tick at x = 360 reads 30 * 360 / 1080 = "10s".
			int second = (int) (mDuration * x / this.getWidth());
			String str = String.format("%ds", second);
			Rect r = new Rect();
			paint.getTextBounds(str, 0, str.length(), r);
			
			// The first label starts at the left edge so it is not clipped; later labels are
			// centred on their tick.
			if(x == 0) {
				canvas.drawText(str, 0, y, paint);
			} else {
				
				int offset = r.width() / 2;
				canvas.drawText(str, (float) x - offset, y, paint);
			}
		}
	}
}
