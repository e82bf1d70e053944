/*
 * Tag cloud click handler for group search. The trailing sentinel tag added by
 * SearchGroupDataCallback fetches a new batch of hot tags, and any other tag is passed to
 * clickTabItem.
 */
package com.garridor.activity.fragment;

import com.garridor.view.TagGroup.TagCloudLayout;

class SearchGroupTagClickListener implements TagCloudLayout.TagItemClickListener {
    final SearchGroupListFragment fragment;

    SearchGroupTagClickListener(SearchGroupListFragment searchGroupListFragment) {
        this.fragment = searchGroupListFragment;
    }

    @Override
    public void itemClick(int position) {
        String tab = this.fragment.mTagAdapter.getItem(position);
        if ("换一批".equals(tab)) {
            this.fragment.getHotTags();
        } else {
            this.fragment.clickTabItem(tab);
        }
    }
}
