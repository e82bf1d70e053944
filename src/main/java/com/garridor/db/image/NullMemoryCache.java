/*
 * BitmapLoader that never loads: both lookups return null, so callers always see misses.
 */
package com.garridor.db.image;

import android.graphics.Bitmap;

import com.garridor.db.BitmapLoader;

public class NullMemoryCache implements BitmapLoader{

	@Override
	public String getTextById(int id) {
		return null;
	}

	@Override
	public Bitmap loadBitmap(String url) {
		return null;
	}

}
