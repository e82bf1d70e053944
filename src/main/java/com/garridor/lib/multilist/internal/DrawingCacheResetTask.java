/*
 * When run, ends the list's cached-drawing phase, if one was started, and clears the shared flag
 * that marks it.
 */
package com.garridor.lib.multilist.internal;

import android.view.ViewGroup;

class DrawingCacheResetTask implements Runnable {
	final PLA_AbsListView listView;

	DrawingCacheResetTask(PLA_AbsListView listView) {
		this.listView = listView;
	}

	@Override
	public void run() {
		if (listView.mCachingStarted) {
			listView.mCachingStarted = false;
			listView.setChildrenDrawnWithCacheEnabled(false);
			// Child drawing caches stay on only when the persistent scrolling cache bit is set.
			if ((listView.getPersistentDrawingCache() & ViewGroup.PERSISTENT_SCROLLING_CACHE) == 0) {
				listView.setChildrenDrawingCacheEnabled(false);
			}
			if (!listView.isAlwaysDrawnWithCacheEnabled()) {
				listView.invalidate();
			}
		}
	}
}
