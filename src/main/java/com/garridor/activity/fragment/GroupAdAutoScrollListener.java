/*
 * Keeps the group fragment's ad carousel rotating: each page selection replaces the fragment's
 * shared timer and schedules a new AdRotateTask for the selected ad.
 */
package com.garridor.activity.fragment;

import android.support.v4.view.ViewPager;

import java.util.Timer;

class GroupAdAutoScrollListener implements ViewPager.OnPageChangeListener {

	final GroupFragment	fragment;

	GroupAdAutoScrollListener(GroupFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected(int position) {
		// restart the rotation timer with the selected ad's stay time
		fragment.t.cancel();
		fragment.setAdIndex(position);
		// A cancelled Timer rejects new tasks, so a fresh Timer is stored before the task is built
		// and scheduled on it.
		fragment.t = new Timer();
		GroupFragment.AdRotateTask task = fragment.new AdRotateTask(fragment.adList, fragment.t);
		// Stay time is scaled by 1000 to milliseconds, e.g. 5 gives a 5000 ms delay.
		fragment.t.schedule(task, fragment.adList.get(position).getStay_time() * 1000);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
