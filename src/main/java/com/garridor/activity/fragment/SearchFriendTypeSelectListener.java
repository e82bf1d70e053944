/*
 * Reacts to the search-type spinner: choosing a different type reruns the search almost at once
 * and swaps the input hint for that type.
 */
package com.garridor.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

class SearchFriendTypeSelectListener implements AdapterView.OnItemSelectedListener {
    final SearchFriendFragment fragment;

    SearchFriendTypeSelectListener(SearchFriendFragment searchFriendFragment) {
        this.fragment = searchFriendFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Selecting the type already active does nothing; lastSearchType is then updated, so the
        // next selection is compared against it.
        if (this.fragment.lastSearchType != position) {
            this.fragment.pageH.removeCallbacks(this.fragment.searchUInfo);
            // Uses a 10 ms delay rather than the 1000 ms typing debounce, and removes any pending
            // search first, so one search is queued.
            this.fragment.pageH.postDelayed(this.fragment.searchUInfo, 10);
            this.fragment.lastSearchType = position;
            if (position == 0) {
                this.fragment.searchEt.setHint("搜索小看号");
            } else {
                this.fragment.searchEt.setHint("搜索圈子号");
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
