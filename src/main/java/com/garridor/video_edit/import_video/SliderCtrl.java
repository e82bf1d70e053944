/*
 * Combines a horizontally scrolling ClockBar with a Slider overlay so the user can choose a trim
 * range in seconds. init(duration) sets the ruler width and the slider's pixel limits. getBegin
 * and getEnd turn the slider margins plus the scroll offset into times, as fractions of the ruler
 * width. Sliding, releasing and scrolling refresh the labels, and releasing or scrolling also
 * notify the TrimObserver. init must run before the first layout, because that first layout sizes
 * the slider from its maximum.
 */
package com.garridor.video_edit.import_video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.garridor.activity.R;
import com.garridor.video_edit.album.AlbumUtils;
import com.garridor.video_edit.album.Size;

public class SliderCtrl extends RelativeLayout implements ClockHorizontalScrollView.ScrollListener, Slider.SlideListener2, TrimControl {

	private Slider mSlider;
	private ClockBar mClockBar;
	
	private double mDuration = 0;
	// 是否已经设置过滑块的初始宽度
	private boolean mLayouted = false;
	
	private int mMinTime = 5;							// 最短时长
	private int mMaxTime = 15;							// 最长时长，可以用参数设置
	private ClockHorizontalScrollView mScrollView;
	private double mScreenTime = 20;					// 一个屏幕能够显示的秒数， 从首帧开始算
	private TrimObserver mObserver;
	
	public SliderCtrl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void setObserver(TrimObserver observer) {
		mObserver = observer;
	}

	public void setMaxTime(int timeInSecond) {
		mMaxTime = timeInSecond;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mSlider = (Slider) this.findViewById(R.id.slider);
		mClockBar = (ClockBar) this.findViewById(R.id.bar);
		mScrollView = (ClockHorizontalScrollView) this.findViewById(R.id.scroll);
		mScrollView.setHorizontalScrollBarEnabled(false);
		mScrollView.init(this);
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// On the first layout only, the right margin is set so the slider starts at its maximum
		// width. For example, a 1080 px control with a max of 720 gives a right margin of 360.
		if(!mLayouted) {
			mLayouted  = true;
			LayoutParams lp = (LayoutParams) mSlider.getLayoutParams();
			lp.rightMargin = (int) (right - left - mSlider.getMax());
			updateText();
		}
		super.onLayout(changed, left, top, right, bottom);
	}


	@Override
	public void init(double duration) {
		mDuration = duration;
		
		Size screenSize = AlbumUtils.getScreenSize(this.getContext());
		
		// A duration in (15, 20] seconds sets the maximum to 20 s, overriding setMaxTime, so such
		// clips take the first branch and can be selected whole.
		if(mDuration>15 && mDuration<=20) { 
			mMaxTime = 20;
		}
		
		double min = 0;
		double max = 0;
		int clockBarWidth = 0;
		
		// The whole clip fits in the allowed time. The ruler spans the screen and the maximum is
		// the full width; the minimum is five seconds' share. For example, 10 s on 1080 px gives a
		// minimum of 540 px, capped at the maximum.
		if(mDuration <= mMaxTime) {
			
			clockBarWidth = screenSize.width;
			max = clockBarWidth;
			min = mMinTime * clockBarWidth / mDuration;
			if(min >= max) {
				min = max;
			}
			mSlider.init(SliderCtrl.this, min, max);
		} else if (mDuration <= mScreenTime) {
			clockBarWidth = screenSize.width;
			min = mMinTime * clockBarWidth / mDuration;
			max = mMaxTime * clockBarWidth / mDuration;
			if(min >= max) {
				min = max;
			}
			mSlider.init(SliderCtrl.this, min, max);
		} else {
			// The ruler is widened so one screen shows 20 s. For example, 60 s on a 1080 px screen
			// gives 3240 px, with limits of 5 * 3240 / 60 = 270 and 15 * 3240 / 60 = 810 px.
			clockBarWidth = (int) (screenSize.width * mDuration / mScreenTime);
			min = mMinTime * clockBarWidth / mDuration;
			max = mMaxTime * clockBarWidth / mDuration;
			mSlider.init(SliderCtrl.this, min, max);
		}
		mClockBar.getLayoutParams().width = clockBarWidth;
		mClockBar.setDuration(mDuration);
		
	}
	
	@Override
	public double getBegin() {
		return mDuration * getLeftRate();
	}
	
	@Override
	public double getEnd() {
		return mDuration * getRightRate();
	}
	
	private String formatText(double rate) {
		int d = (int) (mDuration * rate);
		int m = d / 60;
		int s = d % 60;
		// Formats seconds as minutes and zero-padded seconds, with the fraction dropped: 75.9 s
		// shows as "1:15".
		String timeStr = String.format("%d:%2$02d", m, s);
		return timeStr;
	}
	
	private void updateText() {
		String leftStr = formatText(getLeftRate());
		String rightStr = formatText(getRightRate());
		mSlider.setTime(leftStr, rightStr);
	}

	double getLeftRate() {
		mScrollView.getScrollX();
		LayoutParams lp = (LayoutParams) mSlider.getLayoutParams();
		int offset = mScrollView.getScrollX();
		// Adds the scroll offset because the slider's margin is measured on screen while the ruler
		// scrolls. For example, scroll 540 plus margin 100 over a 3240 px ruler gives 640 / 3240,
		// about 0.198, which is about 11.9 s of 60 s.
		return (double)(lp.leftMargin + offset) / (double)mClockBar.getLayoutParams().width;
	}

	double getRightRate() {
		LayoutParams lp = (LayoutParams) mSlider.getLayoutParams();
		// The right edge in ruler coordinates is the scroll offset plus the control width minus
		// the slider's right margin.
		return (double)(mScrollView.getScrollX() + this.getWidth() - lp.rightMargin) / (double)mClockBar.getLayoutParams().width;
	}

	@Override
	public void onSlide() {
		updateText();
	}

	@Override
	public void onSlideFinish() {
		updateText();
		mObserver.onSliderChange();
	}

	@Override
	public void onClockScrolled() {
		updateText();
		mObserver.onSliderChange();
	}
}
