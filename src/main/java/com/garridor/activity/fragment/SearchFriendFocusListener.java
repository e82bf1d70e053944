/*
 * Focus listener attached for the search-friend fragment; focus changes are received, but nothing
 * is done with them.
 */
package com.garridor.activity.fragment;

import android.view.View;

class SearchFriendFocusListener implements View.OnFocusChangeListener {
    final SearchFriendFragment fragment;

    SearchFriendFocusListener(SearchFriendFragment searchFriendFragment) {
        this.fragment = searchFriendFragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }
}
