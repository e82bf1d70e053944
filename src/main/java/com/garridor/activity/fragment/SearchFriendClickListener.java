/*
 * Handles the search-friend screen's nav, cancel and delete-text buttons by view id. The nav
 * button hides the soft input before showing the menu.
 */
package com.garridor.activity.fragment;

import android.view.View;

import com.garridor.activity.R;

class SearchFriendClickListener implements View.OnClickListener {
    final SearchFriendFragment fragment;

    SearchFriendClickListener(SearchFriendFragment searchFriendFragment) {
        this.fragment = searchFriendFragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_nav:
                this.fragment.hideInput();
                this.fragment.showNavMenu();
                return;
            case R.id.cancel_btn:
                this.fragment.onclickCancel();
                return;
            case R.id.delete_text:
                // Toggles on ivDelete's visibility (0 is VISIBLE, 4 is INVISIBLE). From hidden, it
                // only shows the icon; from visible, it hides the icon and cancels the current
                // search.
                if (this.fragment.ivDelete.getVisibility() != 0) {
                    this.fragment.ivDelete.setVisibility(0);
                    return;
                } else {
                    this.fragment.ivDelete.setVisibility(4);
                    this.fragment.cancelSearch();
                    return;
                }
            default:
                return;
        }
    }
}
