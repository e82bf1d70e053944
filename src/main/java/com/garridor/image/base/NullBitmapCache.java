/*
 * BitmapCache that keeps nothing: puts are dropped and every get returns null.
 */
package com.garridor.image.base;

import android.graphics.Bitmap;

import com.garridor.db.BitmapCache;

public class NullBitmapCache implements BitmapCache{

	@Override
	public Bitmap getBitmap(String url) {
		return null;
	}

	@Override
	public void putBitmap(Bitmap bitmap) {
	}

}
