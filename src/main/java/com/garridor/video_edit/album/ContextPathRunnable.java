/*
 * Bundles a context and a path so that a later call to AlbumUtils.processPath with them can run as
 * a plain Runnable.
 */
package com.garridor.video_edit.album;

import android.content.Context;

final class ContextPathRunnable implements Runnable {

	final Context mContext;
	final String mPath;

	ContextPathRunnable(Context context, String path) {
		mContext = context;
		mPath = path;
	}

	@Override
	public void run() {
		AlbumUtils.processPath(mContext, mPath);
	}
}
