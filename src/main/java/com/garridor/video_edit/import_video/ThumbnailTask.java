/*
 * Background job that decodes a micro thumbnail for one video and posts it as a ThumbnailResult
 * through the loader's handler. It checks the view's tag first, so it decodes nothing for a view
 * that has already been rebound to another position. The result checks the tag again before
 * display.
 */
package com.garridor.video_edit.import_video;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Message;
import android.provider.MediaStore;
import android.widget.ImageView;

class ThumbnailTask implements Runnable {
	final ThumbnailLoader loader;
	final ImageView view;
	final int position;
	final String path;
	
	ThumbnailTask(ThumbnailLoader loader, ImageView view, int position, final String path) {
		this.loader = loader;
		this.view = view;
		this.position = position;
		this.path = path;
	}
	
	public void run() {
		Integer tag = (Integer)view.getTag();
		Bitmap bmp;
		if (tag.intValue() == position) {
			bmp = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MICRO_KIND);
			Message msg = loader.handler.obtainMessage();
			ThumbnailResult r = new ThumbnailResult(this, bmp);
			msg.obj = r;
			loader.handler.sendMessage(msg);
		}
	}
}
