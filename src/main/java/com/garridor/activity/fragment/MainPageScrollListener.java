/*
 * Scroll listener shared by the hot and follow list views. It logs the first visible item and
 * updates the back-to-top button only for the list whose page is current in the view pager.
 */
package com.garridor.activity.fragment;

import com.garridor.lib.multilist.internal.PLA_AbsListView;
import com.garridor.util.LogUtil;

class MainPageScrollListener implements PLA_AbsListView.OnScrollListener {
    final MainPageFragment fragment;

    MainPageScrollListener(MainPageFragment mainPageFragment) {
        this.fragment = mainPageFragment;
    }

    @Override
    public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        LogUtil.info(MainPageFragment.TAG, "hot , follow firstVisibleItem:" + firstVisibleItem);
        // A hot-list scroll while page 0 is not showing returns at once; the next check does the
        // same for a follow-list scroll while page 1 is not showing.
        if (view == this.fragment.hotListView && this.fragment.mViewPager.getCurrentItem() != 0) {
            return;
        }
        if (view != this.fragment.followListView || this.fragment.mViewPager.getCurrentItem() == 1) {
            if (firstVisibleItem > 5) {
                this.fragment.g_to_top_iv.setVisibility(4);
            } else {
                this.fragment.g_to_top_iv.setVisibility(4);
            }
        }
    }
}
