/*
 * Runnable that writes one bitmap to its owner's disk cache through writeDiskBitmap when run.
 */
package com.garridor.db.image;

import android.graphics.Bitmap;

class DiskWriteTask implements Runnable {
	final BitmapLruCache owner;
	final String key;
	final Bitmap bitmap;
	
	DiskWriteTask(BitmapLruCache owner, String key, Bitmap bitmap) {
		this.owner = owner;
		this.key = key;
		this.bitmap = bitmap;
	}
	@Override
	public void run() {
		owner.writeDiskBitmap(key, bitmap);
	}
}
