/*
 * Sizes the player frame from the video's aspect ratio. The width comes from the parent and the
 * height is derived from it, unless a maximum height forces both down.
 */
package com.garridor.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DetailPlayerContainer extends FrameLayout{

	interface OnFlingListener{
		void onFling();
	}
	
	private OnFlingListener mObserver;
	private int mVideoWidth = 480, mVideoHeight = 640;
	private int mMaxHeight = 0;
	
	public DetailPlayerContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setObserver(OnFlingListener observer) {
		this.mObserver = observer;
	}
	
	public void setVideoSize(int videoWidth, int videoHeight) {
		// A zero in either dimension falls back to 480x640, which also keeps onMeasure from
		// dividing by zero.
		if(videoWidth == 0 || videoHeight == 0) {
			videoWidth = 480;
			videoHeight = 640;
		}
		mVideoWidth = videoWidth;
		mVideoHeight = videoHeight;
	}
	
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
		// The height spec is ignored. For example, width 1080 with a 480x640 video gives 1440;
		// with a max of 1200 the height becomes 1200 and the width 1200*480/640 = 900.
		int measuredHeight = measuredWidth * mVideoHeight / mVideoWidth;
		if(mMaxHeight != 0 && measuredHeight > mMaxHeight){
			measuredHeight = mMaxHeight;
			measuredWidth = measuredHeight * mVideoWidth / mVideoHeight;
		}
		super.onMeasure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY), 
			MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
	}
	
	public void setMaxHeight(int h){
		// Zero means no cap, and a relayout is requested only when the value changes.
		if(h != mMaxHeight){
			mMaxHeight = h;
			requestLayout();
		}
	}
}
