/*
 * Runnable that writes one bitmap to its owner's disk cache, queued by putBitmap from the main
 * thread.
 */
package com.garridor.db.image;

import android.graphics.Bitmap;

class DiskPutTask implements Runnable {
	final BitmapLruCache owner;
	final String key;
	final Bitmap bitmap;
	
	DiskPutTask(BitmapLruCache owner, String key, Bitmap bitmap) {
		this.owner = owner;
		this.key = key;
		this.bitmap = bitmap;
	}
	@Override
	public void run() {
		owner.writeDiskBitmap(key, bitmap);
	}
}
