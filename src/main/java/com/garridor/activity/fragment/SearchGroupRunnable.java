/*
 * Runs a group search for the id typed into the search field. Empty text does nothing, and
 * non-empty text is parsed as a long. An id of 0 stops there; any other id calls searchGList and
 * then reports an analytics event.
 */
package com.garridor.activity.fragment;

import com.garridor.util.EventReporter;
import com.garridor.util.LogUtil;

class SearchGroupRunnable implements Runnable {

	final SearchGroupListFragment fragment;

	SearchGroupRunnable(final SearchGroupListFragment searchGroupListFragment) {
		fragment = searchGroupListFragment;
	}

	@Override
	public void run() {
        LogUtil.info("SearchGroupListFragment", "runnable inputId:" + fragment.searchEt.getText().toString());
		if(!fragment.searchEt.getText().toString().equals("")) {
			long inputId = Long.valueOf(fragment.searchEt.getText().toString());
			if (inputId == 0) {
				return;
			}
			fragment.searchGList(inputId);
			EventReporter.reportEvent(fragment.getActivity(), "search_group_do_search");
		}
	}

}
