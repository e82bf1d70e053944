/*
 * On every scroll of the user home list, sets the transparency of header views through
 * setViewAlpha and chooses whether the floating guide bars show. setViewAlpha is given the top
 * offsets stored in the ori* fields. LayoutMeasureRunnable fills those fields, so it has to run
 * first; until then the fields hold whatever they were before measurement.
 */
package com.garridor.activity.fragment;

import android.view.View;

import com.garridor.lib.multilist.internal.PLA_AbsListView;

class HeaderScrollListener implements PLA_AbsListView.OnScrollListener {

	final UserHomePageFragment fragment;

	HeaderScrollListener(final UserHomePageFragment userHomePageFragment) {
		fragment = userHomePageFragment;
	}

	 @Override
	 public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {

     }

     @Override
     public void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount,
                          int totalItemCount) {

         fragment.setViewAlpha(fragment.mHeaderViewGuideShadowButtons, fragment.oriTopMidGuideLL,
                 true);
         fragment.setViewAlpha(fragment.mHeaderViewGuideRealButtons, fragment.oriTopMidGuideLL, true);

         fragment.setViewAlpha(fragment.mTvIntroduction, fragment.oriTopIntroductionTv, false);
         fragment.setViewAlpha(fragment.mBtnExpand, fragment.oriTopExpandBtn, false);
         fragment.setViewAlpha(fragment.mTvUserTitle, fragment.oriTopUserTitle, false);
         fragment.setViewAlpha(fragment.mLabels, fragment.oriTopLabelOne, false);
         fragment.setViewAlpha(fragment.mIvHeadIcon, fragment.oriTopHeadIv, false);
         fragment.setViewAlpha(fragment.mBtnFollow, fragment.oriTopFollowBtn, false);

         // While position 0 is the first visible item, both real guide bars are gone; from
         // position 1 onward they are shown.
         if (firstVisibleItem >= 1) {
             fragment.mMidGuideLayoutReal.setVisibility(View.VISIBLE);
             fragment.mHeaderViewGuideReal.setVisibility(View.VISIBLE);
         } else {
             fragment.mMidGuideLayoutReal.setVisibility(View.GONE);
             fragment.mHeaderViewGuideReal.setVisibility(View.GONE);
         }
         
         // viewType 1 overrides the choice above on every scroll: the mid guide bar stays visible,
         // and the header guide bar stays invisible but still takes its space.
         if (1 == fragment.viewType) {
  			fragment.mHeaderViewGuideReal.setVisibility(View.INVISIBLE);
        	fragment.mMidGuideLayoutReal.setVisibility(View.VISIBLE);
         }
     }

}
