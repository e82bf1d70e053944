package com.garridor.view.photoview;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Lets the user move the picture of a PhotoView with one finger and zoom it with two. A new
 * picture, or a new view size, starts it fitted into the view and centred.
 */
public class PhotoViewAttacher implements View.OnTouchListener, ScaleGestureDetector.OnScaleGestureListener {

	private final PhotoView mView;
	private final Matrix mMatrix = new Matrix();
	private final ScaleGestureDetector mScaleDetector;
	private float mLastX;
	private float mLastY;

	public PhotoViewAttacher(PhotoView view) {
		mView = view;
		mScaleDetector = new ScaleGestureDetector(view.getContext(), this);
		view.setOnTouchListener(this);
	}

	public void SetBitmap(Bitmap bitmap) {
		mView.setImageBitmap(bitmap);
		fitPicture();
	}

	/** Where the picture is drawn, in the view's coordinates. */
	public RectF getDisplayRect() {
		Drawable d = mView.getDrawable();
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		mMatrix.mapRect(rect);
		return rect;
	}

	void fitPicture() {
		Drawable d = mView.getDrawable();
		if (d == null || mView.getWidth() == 0) {
			return;
		}
		mMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
				new RectF(0, 0, mView.getWidth(), mView.getHeight()), Matrix.ScaleToFit.CENTER);
		mView.setImageMatrix(mMatrix);
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		mScaleDetector.onTouchEvent(ev);
		int last = ev.getPointerCount() - 1;
		if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getPointerCount() == 1
				&& !mScaleDetector.isInProgress()) {
			mMatrix.postTranslate(ev.getX() - mLastX, ev.getY() - mLastY);
			mView.setImageMatrix(mMatrix);
		}
		// A finger that goes down or up changes which one is followed.
		if (ev.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
			last = ev.getActionIndex() == last ? last - 1 : last;
		}
		mLastX = ev.getX(last);
		mLastY = ev.getY(last);
		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float factor = detector.getScaleFactor();
		mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
		mView.setImageMatrix(mMatrix);
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}
}
