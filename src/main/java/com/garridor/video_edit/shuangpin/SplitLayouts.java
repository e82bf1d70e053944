/*
 * Holds the six split-screen layout ids and a table that pairs each layout index with two drawable
 * resources, read by position through getCount and getLayout.
 */
package com.garridor.video_edit.shuangpin;

import com.garridor.activity.R;

public class SplitLayouts {
	public static final int TOP_BOTTOM = 0;
	public static final int SIDE_BY_SIDE = 1;
	public static final int BOTTOM_LEFT = 2;
	public static final int TOP_RIGHT = 3;
	public static final int TOP_LEFT = 4;
	public static final int BOTTOM_RIGHT = 5;
	/**
	 * Array position equals each entry's index; positions 4 and 5 use the sp_6 and sp_5 drawables,
	 * so the drawable number and the position differ there.
	 */
	private LayoutEntry[] layouts = new LayoutEntry[] {
			new LayoutEntry(0, R.drawable.sp_1_1, R.drawable.sp_1_2),
			new LayoutEntry(1, R.drawable.sp_2_1, R.drawable.sp_2_2),
			new LayoutEntry(2, R.drawable.sp_3_1, R.drawable.sp_3_2),
			new LayoutEntry(3, R.drawable.sp_4_1, R.drawable.sp_4_2),
			new LayoutEntry(4, R.drawable.sp_6_1, R.drawable.sp_6_2),
			new LayoutEntry(5, R.drawable.sp_5_1, R.drawable.sp_5_2) };

	public int getCount() {
		return layouts.length;
	}

	/**
	 * Throws ArrayIndexOutOfBoundsException for any index outside 0 to 5.
	 */
	public LayoutEntry getLayout(int index) {
		return layouts[index];
	}

	public class LayoutEntry {
		int index;
		int secondDrawable;
		int firstDrawable;

		public LayoutEntry(int index, int firstDrawable, int secondDrawable) {
			this.index = index;
			this.secondDrawable = secondDrawable;
			this.firstDrawable = firstDrawable;
		}
	}
}
