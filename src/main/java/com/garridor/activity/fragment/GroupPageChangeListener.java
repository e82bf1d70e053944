/*
 * Syncs the group fragment's tab indicator with its pager: scroll offsets and selections go to
 * tab_indicator, and the selected page index is saved in DeviceInfoStore.
 */
package com.garridor.activity.fragment;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garridor.app.DeviceInfoStore;

class GroupPageChangeListener implements ViewPager.OnPageChangeListener {

	final GroupFragment	fragment;

	GroupPageChangeListener(GroupFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		fragment.tab_indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		fragment.tab_indicator.setCurrentItem(position, true);
		DeviceInfoStore.getInstance().setGroupPageIndex(position);
		// The casts expect the indicator's first child to be a LinearLayout whose first child is a
		// TextView; any exception is swallowed, leaving the icon as it was after the index is
		// already saved.
		try {
			LinearLayout tabLay = (LinearLayout) fragment.tab_indicator.getChildAt(0);
			TextView tab2 = (TextView) tabLay.getChildAt(0);
			// Page 0 puts drEyeActive on the first tab's left side; every other page puts
			// drEyeGrey there.
			if (position == 0) {
				tab2.setCompoundDrawables(fragment.drEyeActive, null, null, null);
			} else {
				tab2.setCompoundDrawables(fragment.drEyeGrey, null, null, null);
			}
		} catch (Exception e) {
		}
	}
}
