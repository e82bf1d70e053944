package com.garridor.view;

import android.content.Context;
import android.support.v4.view.ViewPager;

/**
 * The pager of the home tab's pages.
 */
public class MyViewPager extends ViewPager {

	public MyViewPager(Context context) {
		super(context);
	}
}
