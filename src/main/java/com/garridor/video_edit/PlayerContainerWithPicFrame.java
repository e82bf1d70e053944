/*
 * Keeps the player child centred in this frame at the video's aspect ratio, leaving equal margins
 * on the spare sides. Layout is redone when the video size or the frame size changes, and nothing
 * happens until both video dimensions are non-zero.
 */
package com.garridor.video_edit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.garridor.activity.R;
import com.media.xplayer.XPlayerView;

public class PlayerContainerWithPicFrame extends FrameLayout {

	public PlayerContainerWithPicFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	private int mWidth = 0;
	private int mHeight = 0;
	public void setVideoSize(int w, int h)
	{
		mWidth = w;
		mHeight = h;
		layout_ctrls(getWidth(), getHeight());
	}
	public int getVideoWidth()
	{
		return mWidth;
	}
	
	public int getVideoHeight()
	{
		return mHeight;
	}
	
	private void layout_ctrls(int fullWidth, int fullHeight)
	{
		if(mWidth == 0 || mHeight == 0)
			return;
		
		// Height over width, so a larger value is a taller shape; e.g. a 640x480 video (0.75) in a
		// 1080x1920 frame (1.78) fits the width at 1080x810 with a top margin of 555.
		float fVideoAspect = mHeight / (float)mWidth;
		float fScreenAspect = fullHeight / (float)fullWidth;
		
		LayoutParams lp = (LayoutParams) mPlayer.getLayoutParams();
		if( fVideoAspect > fScreenAspect )
		{
			//fit height
			lp.width = fullHeight * mWidth / mHeight;
			lp.height = fullHeight;
		}
		else
		{
			lp.height = fullWidth * mHeight / mWidth;
			lp.width = fullWidth;
		}
		lp.leftMargin = (fullWidth - lp.width) / 2;
		lp.topMargin = (fullHeight - lp.height) / 2;
		mPlayer.setLayoutParams(lp);
	}
	
	private XPlayerView mPlayer;
	
	@Override
	protected void onFinishInflate() {
		
		super.onFinishInflate();
		
		// layout_ctrls uses this child, so the inflated layout needs a view with id player.
		mPlayer = (XPlayerView) findViewById(R.id.player);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if(w != 0 && h != 0)
		{
			layout_ctrls(w, h);
		}		
	}
}
