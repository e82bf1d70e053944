package com.garridor.video_edit.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Loads pictures of the album at a size that fits the screen.
 */
public class ImageLoader2 {

	final Context mContext;

	public ImageLoader2(Context context) {
		mContext = context;
	}

	/**
	 * Decodes path so that it fits in maxWidth x maxHeight, keeping its shape; srcWidth and
	 * srcHeight are the picture's own size (read beforehand). A picture already smaller is returned
	 * at its size. Returns null when the size is unknown (not positive) or the file can't be decoded.
	 */
	public static Bitmap loadScaledBitmap(String path, int maxWidth, int maxHeight, int srcWidth, int srcHeight) {
		if (srcWidth <= 0 || srcHeight <= 0 || maxWidth <= 0 || maxHeight <= 0) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = 1;
		while (srcWidth / (opts.inSampleSize * 2) >= maxWidth && srcHeight / (opts.inSampleSize * 2) >= maxHeight) {
			opts.inSampleSize *= 2;
		}
		Bitmap bm;
		try {
			bm = BitmapFactory.decodeFile(path, opts);
		} catch (OutOfMemoryError e) {
			return null;
		}
		if (bm == null) {
			return null;
		}
		float scale = Math.min((float) maxWidth / bm.getWidth(), (float) maxHeight / bm.getHeight());
		if (scale >= 1f) {
			return bm;
		}
		int w = Math.max(1, Math.round(bm.getWidth() * scale));
		int h = Math.max(1, Math.round(bm.getHeight() * scale));
		return Bitmap.createScaledBitmap(bm, w, h, true);
	}
}
