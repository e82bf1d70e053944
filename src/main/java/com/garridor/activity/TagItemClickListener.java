/*
 * Handles taps in the create-group tag cloud by the tapped item's text: the appended batch label
 * fetches new hot tags, and any other tag goes to onTagClick. Calling equals on the literal sends
 * a null item to onTagClick.
 */
package com.garridor.activity;

import com.garridor.view.TagGroup.TagCloudLayout;

class TagItemClickListener implements TagCloudLayout.TagItemClickListener{

    final CreateGroupActivity activity;

    TagItemClickListener(CreateGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void itemClick(int position) {
        if ("换一批".equals(this.activity.mAdapter.getItem(position))) {
            this.activity.getHotTags();
        } else {
            this.activity.onTagClick(this.activity.mAdapter.getItem(position));
        }
    }
}
