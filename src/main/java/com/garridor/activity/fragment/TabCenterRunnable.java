/*
 * Centres the first group tab within one third of the screen width. Run after layout, it sets a
 * left margin of (screenWidth / 3 - measuredWidth) / 2; for example, (1080 / 3 - 120) / 2 = 120
 * px.
 */
package com.garridor.activity.fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

class TabCenterRunnable implements Runnable{
	final GroupTabAdapter adapter;
	final TextView view;
	final LinearLayout.LayoutParams params;
	TabCenterRunnable(GroupTabAdapter adapter,TextView view,LinearLayout.LayoutParams params){
		this.adapter = adapter;
		this.view = view;
		this.params = params;
	}
	@Override
	public void run() {
		int w = adapter.groupFragment.getActivity().getWindowManager().getDefaultDisplay().getWidth();
		int offset =( w / 3 - view.getMeasuredWidth()) / 2;
		params.setMargins(offset, 0, 0, 0);
		view.setLayoutParams(params);
		
	}
}
