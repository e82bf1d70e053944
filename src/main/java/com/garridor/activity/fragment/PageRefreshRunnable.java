/*
 * Delayed step of a swipe refresh that hides the spinner, then reloads the user home data through
 * initData.
 */
package com.garridor.activity.fragment;

class PageRefreshRunnable implements Runnable {

	final PageRefreshListener listener;

	PageRefreshRunnable(final PageRefreshListener pageRefreshListener) {
		listener = pageRefreshListener;
	}

	@Override
	public void run() {
		listener.fragment.swipeRefreshLayout.setRefreshing(false);
		listener.fragment.initData();
	}

}
