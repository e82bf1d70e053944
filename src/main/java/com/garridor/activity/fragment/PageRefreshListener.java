/*
 * Swipe-to-refresh handler that waits one second, then runs PageRefreshRunnable to stop the
 * spinner and reload the page.
 */
package com.garridor.activity.fragment;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

class PageRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	final UserHomePageFragment fragment;

	PageRefreshListener(final UserHomePageFragment userHomePageFragment) {
		fragment = userHomePageFragment;
	}

	@Override
	public void onRefresh() {
		// new Handler() binds to the calling thread's looper, here the UI thread that delivers
		// refresh callbacks.
		new Handler().postDelayed(new PageRefreshRunnable(this), 1000);
	}

}
