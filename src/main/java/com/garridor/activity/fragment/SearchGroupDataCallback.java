/*
 * Handles group-manager results for the group search screen, acting only on operation type 2006,
 * whose reply carries a tag list. It appends a trailing sentinel tag, creates the tag adapter on
 * first use, then loads the list into it and redraws.
 */
package com.garridor.activity.fragment;

import com.garridor.manager.GroupManager;
import com.garridor.view.TagGroup.TagBaseAdapter;

class SearchGroupDataCallback implements GroupManager.GroupCallback {
    final SearchGroupListFragment fragment;

    SearchGroupDataCallback(SearchGroupListFragment searchGroupListFragment) {
        this.fragment = searchGroupListFragment;
    }

    @Override
    public void onResult(GroupManager.GroupOptRes response) {
        switch (((GroupManager.GroupOptReq) response.orignReq).getOptType()) {
            case 2006:
                this.fragment.mTagList = response.getTagList();
                if (this.fragment.mTagList != null) {
                    // This sentinel is the exact string SearchGroupTagClickListener compares
                    // against to fetch new hot tags, so the two must stay identical.
                    this.fragment.mTagList.add("换一批");
                    // The adapter is created once and attached only if mContainer exists at that
                    // moment; later replies reuse it through SetList.
                    if (this.fragment.mTagAdapter == null) {
                        this.fragment.mTagAdapter = new TagBaseAdapter(this.fragment.getActivity(), this.fragment.mTagList);
                        if (this.fragment.mContainer != null) {
                            this.fragment.mContainer.setAdapter(this.fragment.mTagAdapter);
                        }
                    }
                    this.fragment.mTagAdapter.SetList(this.fragment.mTagList);
                    this.fragment.mTagAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
