package com.garridor.activity.fragment;

import android.view.View;
import android.widget.AbsListView;

/**
 * Scrolls of the group list page (page 2 of MainPageFragment): like MainPageScrollListener for
 * the video pages, it keeps the to-top button hidden while that page shows.
 */
class GroupListScrollListener implements AbsListView.OnScrollListener {
    final MainPageFragment fragment;

    GroupListScrollListener(MainPageFragment mainPageFragment) {
        this.fragment = mainPageFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.fragment.mViewPager.getCurrentItem() == 2) {
            this.fragment.g_to_top_iv.setVisibility(View.INVISIBLE);
        }
    }
}
