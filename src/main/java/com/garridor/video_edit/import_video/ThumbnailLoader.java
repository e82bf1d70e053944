package com.garridor.video_edit.import_video;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Load the video's thumbnail into an image view.
 * Thumbnails of a same video will be cached.
 */
public class ThumbnailLoader {
	/**
	 * Thumbnail data cache
	 */
	HashMap<String, Bitmap> cache = new HashMap<String, Bitmap>();
	Handler handler = new UiHandler(this);
	
	private ExecutorService executor = Executors.newFixedThreadPool(3);

	/**
	 * Load the thumbnail of video given its index in the list
	 * @param view assume that each view has only one thumbnail
	 * @param position the index of the video file in video data list
	 * @param path
	 */
	public void load(final ImageView view, int position, final String path) {
		// The tag records the position this view now shows; ThumbnailTask compares it so a
		// recycled view skips an older request.
		view.setTag(new Integer(position));
		view.setImageBitmap(null);
		view.setBackgroundColor(Color.GRAY);
		// The cache is keyed by path and only filled by ThumbnailResult.
		if (cache.containsKey(path)) {
			view.setImageBitmap(cache.get(path));
		} else {
			// Uncached thumbnails are decoded on up to three pool threads.
			executor.submit(new ThumbnailTask(this, view, position, path));
		}
	}
	
	/**
	 * Clear thumbnail data cache 
	 */
	public void clearCache() {
		this.cache.clear();
	}

}
