/*
 * Provides a trim window whose position and width come from its left and right margins inside a
 * RelativeLayout parent. A touch that goes down within mDragWidth of either side starts dragging
 * that edge. Each move shifts that margin, clamped so the view's width stays between mMin and mMax
 * pixels, then tells the listener. Releasing or cancelling tells the listener the drag is over.
 * onDraw paints two time labels above a frame with a handle bitmap on each side; init must set the
 * listener before any touch arrives.
 */
package com.garridor.video_edit.import_video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.garridor.activity.R;
import com.garridor.video_edit.album.AlbumUtils;

public class Slider extends View {
	
	/**
	 * onSlide fires after every margin change during a drag; onSlideFinish fires on release or
	 * cancel.
	 */
	interface SlideListener2 {
		void onSlide();
		void onSlideFinish();
	};

	/**
	 * Width in pixels of the touch zone at each edge, set to 30 dp once the view is inflated.
	 */
	private int mDragWidth = 0;
	/**
	 * For a left drag, holds the touch x inside the view; for a right drag, holds the touch's
	 * distance from the right edge. Either way it keeps the grab point under the finger.
	 */
	private float mDownX = 0;
	
	private boolean mDragLeft = false;
	private boolean mDragRight = false;
	

	private String mTimeLeft;
	private String mTimeRight;
	private Bitmap mBmpLeft;
	private Bitmap mBmpRight;
	/**
	 * Bounds on the view's width in pixels, not in seconds.
	 */
	private double mMin;
	private double mMax;
	private SlideListener2 mObserver;
	
	public Slider(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mDragWidth = AlbumUtils.dpToPx(getContext(), 30);
	}
	
	void setTime(String timeLeft, String timeRight) {
		mTimeLeft = timeLeft;
		mTimeRight = timeRight;
		invalidate();
	}
	
	public void init(SlideListener2 slideListener, double min, double max) {
		mMin = min;
		mMax = max;
		mObserver = slideListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		int action = event.getAction();
		switch(action) {
		case MotionEvent.ACTION_DOWN:
			{
				mDownX = event.getX();
				// Returning true claims the gesture so that later moves reach this view. A down
				// touch outside both zones returns false, and Android then sends the rest of that
				// gesture elsewhere.
				if(mDownX < mDragWidth) {
					mDragLeft = true;
					return true;
				}
				if (mDownX > (getWidth() - mDragWidth)) {
					mDragRight = true;
					// Stored as the distance from the right edge: a view 600 px wide touched at
					// 580 keeps 20.
					mDownX = getWidth() - mDownX;
					return true;
				}
				break;
			}
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			{
				mDragLeft = false;
				mDragRight = false;
				// Up and cancel only reach this view after a down touch was claimed, so this runs
				// once per drag.
				mObserver.onSlideFinish();
				break;
			}
		case MotionEvent.ACTION_MOVE:
			{
				int x = (int) event.getX();
				if(mDragLeft) {
					moveLeft(x);
					return true;
				}
				if (mDragRight) {
					moveRight(x);
					return true;
				}
				break;
			}
		}
		return false;
	}

	private void moveLeft(int x) {
		ViewGroup p = (ViewGroup) getParent();
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
		// The event x is relative to the view, so the new margin is the old margin plus the
		// finger's movement. For example, a margin of 100 with a grab at 10 and a move to 40 gives
		// 130. right is the resulting view width. If that width falls outside mMin and mMax, left
		// is recomputed to hit the bound: with a 1080 px parent, rightMargin 0 and mMin 300, a
		// left of 900 gives a width of 180, which becomes a left of 780.
		float left = x - mDownX + params.leftMargin;
		float right = p.getWidth() - left - params.rightMargin;
		if(right < mMin) {
			left = (float) (p.getWidth() - params.rightMargin - mMin);
		} else if (right > mMax) {
			left = (float) (p.getWidth() - params.rightMargin - mMax);
		}
		// The margin never goes below zero, so the window cannot move past the parent's left edge.
		params.leftMargin = (int) (left < 0 ? 0 : left);
		p.requestLayout();
		mObserver.onSlide();
	}
	
	private void moveRight(int x) {
		ViewGroup p = (ViewGroup) getParent();
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
		// getWidth() - x is the finger's distance from the right edge, and subtracting mDownX
		// keeps the grab offset. For example, width 600, rightMargin 100, mDownX 20 and x 540 give
		// 600 - 540 - 20 + 100 = 140.
		int right = (int) (getWidth() - x - mDownX + params.rightMargin);
		params.rightMargin = right;
		
		// Applies the same width bounds as moveLeft, this time by recomputing the right margin.
		int width = p.getWidth() - params.leftMargin - right;
		if(width < mMin) {
			right = (int) (p.getWidth() - params.leftMargin - mMin);
			params.rightMargin = right;
		} else if (width > mMax) {
			right = (int) (p.getWidth() - params.leftMargin - mMax);
			params.rightMargin = right;
		}
		
		if (params.rightMargin < 0) {
			params.rightMargin = 0;
		}
		
		p.requestLayout();
		mObserver.onSlide();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		
		// The handle bitmaps are decoded once, on the first draw, and then reused.
		if (mBmpLeft == null) {
			mBmpLeft = BitmapFactory.decodeResource(getResources(), R.drawable.video_cut_left);
		}
		
		if(mBmpRight == null) {
			mBmpRight = BitmapFactory.decodeResource(getResources(), R.drawable.video_cut_right);
		}
		
		// The left handle's width sets both side bars and the right handle's slot, so the two
		// bitmaps are expected to be equally wide.
		int bmpWidth = mBmpLeft.getWidth();
		int paddingTop = AlbumUtils.dpToPx(getContext(), 20);
		int restHeight = getHeight() - paddingTop;
		int borderWidth = AlbumUtils.dpToPx(getContext(), 3);
		Paint paint = new Paint();
		paint.setTextSize(AlbumUtils.dpToPx(getContext(), 15));
		paint.setColor(getResources().getColor(R.color.video_cut_border));
		
		
		float[] outWidth = new float[1];
		paint.getTextWidths("0", outWidth);
		// The baseline sits inside the 20 dp top band that holds the time labels, above the frame.
		float y = (outWidth[0] + paddingTop) / 2;
		if (mTimeLeft != null) {
			canvas.drawText(mTimeLeft, 0, y, paint);
		}
		if(mTimeRight != null) {
			Rect bounds = new Rect();
			paint.getTextBounds(mTimeRight, 0, mTimeRight.length(), bounds);
			// Right-aligns the end label with a 2 dp inset from the view's edge.
			float x = this.getWidth() - bounds.width() - AlbumUtils.dpToPx(getContext(), 2);
			canvas.drawText(mTimeRight, x, y, paint);
		}
		
		Rect r;
		// 上下左右四个框
		r = new Rect();
		r.top = paddingTop;
		r.bottom = getHeight();
		r.left = 0;
		r.right = bmpWidth;
		canvas.drawRect(r, paint);
		
		r = new Rect();
		r.top = paddingTop;
		r.bottom = getHeight();
		r.left = getWidth() - bmpWidth;
		r.right = getWidth();
		canvas.drawRect(r, paint);
		
		r = new Rect();
		r.top = paddingTop;
		r.bottom = paddingTop + borderWidth;
		r.left = bmpWidth;
		r.right = getWidth() - bmpWidth;
		canvas.drawRect(r, paint);
		
		r = new Rect();
		r.top = getHeight() - borderWidth;
		r.bottom = getHeight();
		r.left = bmpWidth;
		r.right = getWidth() - bmpWidth;
		canvas.drawRect(r, paint);
		
		// 左边拖动块
		Rect in = new Rect(0, 0, mBmpLeft.getWidth(), mBmpLeft.getHeight());
		r = new Rect();
		r.left = 0;
		// Centres the handle vertically in the area below the label band.
		r.top = (restHeight - mBmpLeft.getHeight()) / 2 + paddingTop;
		r.bottom = r.top + mBmpLeft.getHeight();
		r.right = mBmpLeft.getWidth();
		canvas.drawBitmap(mBmpLeft, in, r, null);
		
		
		// 右边拖动块
		Rect in2 = new Rect(0, 0, mBmpRight.getWidth(), mBmpRight.getHeight());
		r = new Rect();
		r.right = getWidth();
		r.top = paddingTop + (restHeight - mBmpRight.getHeight()) / 2;
		r.bottom = r.top + mBmpRight.getHeight();
		r.left = getWidth() - bmpWidth;
		canvas.drawBitmap(mBmpRight, in2, r, null);
		
	}

	public double getMin() {
		return mMin;
	}

	public double getMax() {
		return mMax;
	}
}
