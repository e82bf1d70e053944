/*
 * Records each header child's vertical position relative to the header into the fragment's ori*
 * fields, which HeaderScrollListener later passes to setViewAlpha. It must run after layout,
 * because getLocationInWindow gives real window coordinates only once views are placed.
 */
package com.garridor.activity.fragment;

class LayoutMeasureRunnable implements Runnable {

	final UserHomePageFragment fragment;

	LayoutMeasureRunnable(final UserHomePageFragment userHomePageFragment) {
		fragment = userHomePageFragment;
	}

	 @Override
	 public void run() {
         // One array is reused for every call, so the header's y is copied into refLoc before the
         // array is overwritten.
         int[] loc = new int[] { 0, 0 };
         fragment.mHeaderView.getLocationInWindow(loc);
         int refLoc = loc[1];
         
         fragment.mIvHeadIcon.getLocationInWindow(loc);
         // Example: header at window y 300 and avatar at 420 give oriTopHeadIv 120.
         fragment.oriTopHeadIv = loc[1] - refLoc;

         fragment.mBtnFollow.getLocationInWindow(loc);
         fragment.oriTopFollowBtn = loc[1] - refLoc;

         fragment.mLabels.getLocationInWindow(loc);
         fragment.oriTopLabelOne = loc[1] - refLoc;

         fragment.mTvIntroduction.getLocationInWindow(loc);
         fragment.oriTopIntroductionTv = loc[1] - refLoc;

         fragment.mBtnExpand.getLocationInWindow(loc);
         fragment.oriTopExpandBtn = loc[1] - refLoc;

         fragment.mTvUserTitle.getLocationInWindow(loc);
         fragment.oriTopUserTitle = loc[1] - refLoc;
         
         fragment.mHeaderViewGuideShadowButtons.getLocationInWindow(loc);
         fragment.oriTopMidGuideLL = loc[1] - refLoc;
	}
}
