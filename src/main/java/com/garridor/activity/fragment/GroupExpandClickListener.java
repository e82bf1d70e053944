/*
 * Group-click handler for the main page expandable list that decides whether a tap on a group
 * header may toggle it.
 */
package com.garridor.activity.fragment;

import android.view.View;
import android.widget.ExpandableListView;

class GroupExpandClickListener implements ExpandableListView.OnGroupClickListener {
    final MainPageFragment fragment;

    GroupExpandClickListener(MainPageFragment mainPageFragment) {
        this.fragment = mainPageFragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Consumes the click on the last group while it may not expand
        if (this.fragment.lastGExpandAble || groupPosition != this.fragment.gAdapter.mGroupTitles.size() - 1) {
            // Returning false lets the ExpandableListView expand or collapse as usual: for every
            // group but the last, and for the last one when lastGExpandAble is set.
            return false;
        }
        return true;
    }
}
