/*
 * Loads the next page of the user's own videos when that list scrolls to its end, as long as
 * selfHasMore is set.
 */
package com.garridor.activity;

import android.content.Intent;

import com.garridor.adapter.ListScrollHelper;
import com.garridor.dto.VideoInfoDto;
import com.garridor.util.LogUtil;

class SelfVideoListScrollListener implements ListScrollHelper.ClickAction {

    final UserHomePageArcOld activity;

    SelfVideoListScrollListener(UserHomePageArcOld activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        LogUtil.info(UserHomePageArcOld.TAG, "[selfVideoListL]...onScrollEnd...");
        Intent intent = activity.getIntent();
        // A missing or non-numeric userId extra makes Long.valueOf throw before any check.
        long userId = Long.valueOf(intent.getStringExtra("userId"));
        if (activity.selfHasMore == true) {
            VideoInfoDto selflastItem = activity.selfAdapter.getLastVideo();
            LogUtil.info(UserHomePageArcOld.TAG, "[onScrollEnd]...selflastItem:" + selflastItem);
            if (selflastItem == null) {
                activity.selfHasMore = false;
            } else {
                // Offset is selfVideoLastPage times 20, so page 3 asks from item 60; an empty
                // adapter clears selfHasMore instead.
                int topCount = activity.selfVideoLastPage * 20;
                activity.getUserSelfVideoList(userId, topCount);
            }
        }
    }
}
