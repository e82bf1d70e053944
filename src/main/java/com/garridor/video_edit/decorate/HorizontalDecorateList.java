/*
 * Layout-inflatable horizontal list that adds no behaviour to HorizontalListView2 beyond its
 * constructor.
 */
package com.garridor.video_edit.decorate;

import android.content.Context;
import android.util.AttributeSet;

import com.garridor.view.HorizontalListView2;

public class HorizontalDecorateList extends HorizontalListView2 {

	public HorizontalDecorateList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
