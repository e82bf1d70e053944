package com.garridor.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * Converts between dp and pixels and reads the screen size.
 */
public class DensityUtil {

	/** dp to pixels, rounded to the nearest pixel: 5 dp at density 3 gives 15. */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/** The screen size in pixels: x is the width, y the height. */
	public static Point getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new Point(dm.widthPixels, dm.heightPixels);
	}
}
