/*
 * Horizontal list for choosing bubble kinds; it adds nothing to HorizontalListView2 beyond its
 * layout constructor.
 */
package com.garridor.video_edit.decorate;

import android.content.Context;
import android.util.AttributeSet;

import com.garridor.view.HorizontalListView2;

/**
 * 显示气泡种类的选择
 */
public class HorizontalBubbleList extends HorizontalListView2 {

	public HorizontalBubbleList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
