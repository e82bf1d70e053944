/*
 * Drives the main page tab strip from view pager events. During a swipe, the tab titles on either
 * side grow and shrink between sizes 15 and 18 in step with the swipe offset. When a page is
 * selected, its index is saved in DeviceInfoStore. An empty hot or follow list is then fetched,
 * and the back-to-top button's visibility is set from that list's first visible position.
 */
package com.garridor.activity.fragment;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.garridor.app.DeviceInfoStore;
import com.garridor.util.LogUtil;

class MainPageTabChangeListener implements ViewPager.OnPageChangeListener {
    final MainPageFragment fragment;

    MainPageTabChangeListener(MainPageFragment mainPageFragment) {
        this.fragment = mainPageFragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the page on the left of the swipe and position + 1 the one on its right;
        // either title view may be null, so each is checked before resizing.
        TextView txtView1 = this.fragment.mTab.getTabTextView(position);
        TextView txtView2 = this.fragment.mTab.getTabTextView(position + 1);
        // Sizes cross-fade linearly: at offset 0.0 the left title is 18 and the right 15; at 0.25
        // they are 15 + 0.75 * 3 = 17.25 and 15 + 0.25 * 3 = 15.75; at 1.0 they have swapped.
        float size1 = 15.0f + ((1.0f - positionOffset) * 3.0f);
        float size2 = 15.0f + (positionOffset * 3.0f);
        if (txtView1 != null) {
            txtView1.setTextSize(size1);
        }
        if (txtView2 != null) {
            txtView2.setTextSize(size2);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Saved before the switch, so pages 2 and above, which do nothing else here, are still
        // recorded.
        DeviceInfoStore.getInstance().setIndexPageIndex(position);
        LogUtil.info(MainPageFragment.TAG, "[onPageSelected]....page:" + position);
        switch (position) {
            case 0:
                // A zero count means the hot list holds nothing, so the first visit fetches it;
                // later visits keep what is already loaded.
                if (this.fragment.mHotAdapter.getCount() == 0) {
                    this.fragment.getFreshHotList();
                }
                LogUtil.info(MainPageFragment.TAG, "hotListView.getFirstVisiblePosition():" + this.fragment.hotListView.getFirstVisiblePosition());
                if (this.fragment.hotListView.getFirstVisiblePosition() > 5) {
                    this.fragment.g_to_top_iv.setVisibility(4);
                    return;
                } else {
                    this.fragment.g_to_top_iv.setVisibility(4);
                    return;
                }
            case 1:
                // Same rule for the follow list, which is empty again after a logout has cleared
                // its adapter.
                if (this.fragment.mFollowAdapter.getCount() == 0) {
                    this.fragment.getMoreFollowList();
                }
                LogUtil.info(MainPageFragment.TAG, "followListView.getFirstVisiblePosition():" + this.fragment.followListView.getFirstVisiblePosition());
                if (this.fragment.followListView.getFirstVisiblePosition() > 5) {
                    this.fragment.g_to_top_iv.setVisibility(4);
                    return;
                } else {
                    this.fragment.g_to_top_iv.setVisibility(4);
                    return;
                }
            default:
                return;
        }
    }
}
