/*
 * Focus listener attached for the group search fragment; focus changes are received, but nothing
 * is done with them.
 */
package com.garridor.activity.fragment;

import android.view.View;

class SearchGroupFocusListener implements View.OnFocusChangeListener {
    final SearchGroupListFragment fragment;

    SearchGroupFocusListener(SearchGroupListFragment searchGroupListFragment) {
        this.fragment = searchGroupListFragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }
}
