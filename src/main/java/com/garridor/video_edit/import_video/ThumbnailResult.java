package com.garridor.video_edit.import_video;

import android.graphics.Bitmap;

class ThumbnailResult implements Runnable {
	final ThumbnailTask task;
	final Bitmap bitmap;
	ThumbnailResult(ThumbnailTask task, Bitmap bitmap){
		this.task = task;
		this.bitmap = bitmap;
	}
	/**
	 * Runs on the handler's thread; sets the image unless the view was rebound to another position
	 * meanwhile, then caches it by path.
	 */
	public void run() {
		if (((Integer) this.task.view.getTag()).intValue() == this.task.position) {
			this.task.view.setImageBitmap(this.bitmap);
		}
		this.task.loader.cache.put(this.task.path, this.bitmap);
	}
}
