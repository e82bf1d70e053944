/*
 * Declares loading of a Bitmap from a url and lookup of text by int id.
 */
package com.garridor.db;

import android.graphics.Bitmap;

public interface BitmapLoader {

	public Bitmap loadBitmap(String url);
	
	public String getTextById(int id);
}
