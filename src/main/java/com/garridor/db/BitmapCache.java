package com.garridor.db;

import android.graphics.Bitmap;

/**
 * 自定义bitmap cache规则
 * 
 */
public interface BitmapCache {

	/**
	 * 缓存bitmap
	 * 
	 * @param bitmap
	 */
	public void putBitmap(Bitmap bitmap);
	
	/**
	 * 获取缓存数据
	 * 
	 * @param url
	 * @return
	 */
	public Bitmap getBitmap(String url);
}
