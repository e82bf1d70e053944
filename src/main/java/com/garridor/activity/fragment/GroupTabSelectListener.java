/*
 * Links the group tab indicator to the fragment's ViewPager: selecting a tab moves vp to the same
 * index with smooth scrolling; preIndex is ignored.
 */
package com.garridor.activity.fragment;

import android.view.View;

import com.garridor.view.indicator.Indicator;

class GroupTabSelectListener implements Indicator.OnItemSelectedListener{

	final GroupFragment groupFragment;
	GroupTabSelectListener(GroupFragment groupFragment){
		this.groupFragment = groupFragment;
	}

	@Override
	public void onItemSelected(View convertView, int selectIndex, int preIndex) {
		groupFragment.vp.setCurrentItem(selectIndex, true);
	}
	

}
