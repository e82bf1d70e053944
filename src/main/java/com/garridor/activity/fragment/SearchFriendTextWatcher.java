/*
 * Debounces typing in the search-friend box. Each text change cancels the pending searchUInfo task
 * and reposts it 1000 ms later, so the search runs only once typing pauses.
 */
package com.garridor.activity.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class SearchFriendTextWatcher implements TextWatcher {
    final SearchFriendFragment fragment;

    SearchFriendTextWatcher(SearchFriendFragment searchFriendFragment) {
        this.fragment = searchFriendFragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.fragment.pageH.removeCallbacks(this.fragment.searchUInfo);
        this.fragment.pageH.postDelayed(this.fragment.searchUInfo, 1000);
        // An emptied box hides the delete icon, resets the header label and reloads the
        // recommended users; any other text shows the icon instead.
        if ("".equals(this.fragment.searchEt.getText().toString())) {
            this.fragment.ivDelete.setVisibility(4);
            this.fragment.tvLabelOne.setText("推荐关注");
            this.fragment.getTopUList();
            return;
        }
        this.fragment.ivDelete.setVisibility(0);
    }
}
