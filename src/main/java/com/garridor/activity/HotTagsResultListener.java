/*
 * Fills the create-group screen's tag cloud from a hot-tags result (operation 2006). A fixed label
 * is appended as the last tag, and TagItemClickListener treats a tap on it as a request for a new
 * batch. The adapter is created and attached on the first result, and later results reuse it.
 */
package com.garridor.activity;

import com.garridor.manager.GroupManager;
import com.garridor.manager.GroupManager.GroupOptReq;
import com.garridor.manager.GroupManager.GroupOptRes;
import com.garridor.view.TagGroup.TagBaseAdapter;

import java.util.List;

class HotTagsResultListener implements GroupManager.GroupCallback{

    final CreateGroupActivity activity;

    HotTagsResultListener(CreateGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(GroupOptRes res) {
        GroupOptReq req = (GroupOptReq) res.orignReq;
        switch (req.getOptType()) {
            case 2006:
                List<String> tags = res.getTagList();
                // A null tag list leaves the current tags unchanged.
                if (tags != null) {
                    tags.add("换一批");
                    if (this.activity.mAdapter == null) {
                        this.activity.mAdapter = new TagBaseAdapter(this.activity, tags);
                        this.activity.mTagContainer.setAdapter(this.activity.mAdapter);
                    }
                    // Runs on every result, including the first, so the adapter always holds the
                    // latest list with the label at the end.
                    this.activity.mAdapter.SetList(tags);
                    this.activity.mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
