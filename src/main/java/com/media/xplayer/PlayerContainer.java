/*
 * Sizes a FrameLayout's player and image children to fit the video's aspect ratio. setVideoSize
 * stores the video dimensions, onFinishInflate finds the children by id, and each measure pass
 * rewrites their layout params before FrameLayout measures them.
 */
package com.media.xplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.garridor.activity.R;

public class PlayerContainer extends FrameLayout {
	private int mWidth;
	private int mHeight;
	private View mPlayer;
	private View mImage;
	public PlayerContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public void setVideoSize(int w, int h) {
		mWidth = w;
		mHeight = h;
	}
	// Fits the player (and the image over it) into w0 x h0, keeping the video's aspect ratio.
	private void calcSurfaceSize(int w0, int h0){
		float ra = (float)mHeight / mWidth, ra0 = (float)h0/w0;
		LayoutParams lp0 = (LayoutParams)mPlayer.getLayoutParams();
		// A taller video fills the height, otherwise the width is filled. For example, 1920x1080
		// in 1000x1000 gives width 1000 and height 1080*1000/1920 = 562.
		if (ra > ra0) {
			lp0.height = h0;
			lp0.width = mWidth * h0 / mHeight;
		} else {
			lp0.width = w0;
			lp0.height = mHeight * w0 / mWidth;
		}
		Log.d("PlayerContainer", String.format("calcSurfaceSize %d %d w0=%d h0=%d", lp0.width, lp0.height, w0, h0));
		if (mImage != null) {
			LayoutParams lp1 = (LayoutParams)mImage.getLayoutParams();
			lp1.width = lp0.width;
			lp1.height = lp0.height;
		}
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Sizing waits until setVideoSize has given nonzero dimensions, since a zero would divide
		// by zero. It runs before super so that this pass uses the new params.
		if (mWidth != 0 && mHeight != 0) calcSurfaceSize(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mPlayer = findViewById(R.id.player);
		mImage = findViewById(R.id.imageview);
	}
}
