/*
 * Delayed group search: reads the search field as a numeric group id and, when it is nonempty and
 * not 0, searches for that id and reports a search event.
 */
package com.garridor.activity;

import com.garridor.util.EventReporter;
import com.garridor.util.LogUtil;

class SearchRunnable implements Runnable {
	SearchRunnable(SearchGroupActivity activity) {
		this.activity = activity;
	}

	final SearchGroupActivity activity;

	@Override
	public void run() {
		LogUtil.info("SearchGroupActivity", "runnable inputId:" + activity.searchEt.getText().toString());
		if (!activity.searchEt.getText().toString().equals("")) {
			// Non-numeric text makes Long.valueOf throw NumberFormatException.
			long tmpId = Long.valueOf(activity.searchEt.getText().toString());
			if (tmpId != 0) {
				// 搜索群	
				activity.searchGList(tmpId);
				EventReporter.reportEvent(activity, "search_group_do_search");
			}
		}
	}
}
