/*
 * Search step that the text watcher and the type selector post with a delay. It reads the search
 * box, parses the text as a numeric user id, and searches only when that id is non-zero.
 */
package com.garridor.activity.fragment;

import com.garridor.util.EventReporter;
import com.garridor.util.LogUtil;

class SearchFriendRunnable implements Runnable {
    final SearchFriendFragment fragment;

    SearchFriendRunnable(SearchFriendFragment searchFriendFragment) {
        this.fragment = searchFriendFragment;
    }

    @Override
    public void run() {
        LogUtil.info("SearchFriendFragment", "runnable inputId:" + this.fragment.searchEt.getText().toString());
        if (!this.fragment.searchEt.getText().toString().equals("")) {
            // Only empty text is screened out above, so text that is not a whole number makes
            // Long.valueOf throw NumberFormatException; input "0" parses to zero and is skipped.
            long uid = Long.valueOf(this.fragment.searchEt.getText().toString()).longValue();
            if (uid != 0) {
                this.fragment.searchUList(uid);
                EventReporter.reportEvent(this.fragment.getActivity(), "searchuser_do_search");
            }
        }
    }
}
