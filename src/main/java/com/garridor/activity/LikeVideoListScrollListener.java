/*
 * Loads the next page of the user's liked videos when the liked list scrolls to its end, as long
 * as likeHasMore is set.
 */
package com.garridor.activity;

import android.content.Intent;

import com.garridor.adapter.ListScrollHelper;
import com.garridor.dto.VideoInfoDto;
import com.garridor.util.LogUtil;

class LikeVideoListScrollListener implements ListScrollHelper.ClickAction {

    final UserHomePageArcOld activity;

    LikeVideoListScrollListener(UserHomePageArcOld activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        LogUtil.info(UserHomePageArcOld.TAG, "[likeVideoListL]...onScrollEnd.");
        Intent intent = activity.getIntent();
        // The user id comes from the launching intent's string extra; a missing or non-numeric
        // value makes Long.valueOf throw.
        long userId = Long.valueOf(intent.getStringExtra("userId"));
        if (activity.likeHasMore == true) {

            VideoInfoDto likelastItem = activity.likeAdapter.getLastVideo();
            LogUtil.info(UserHomePageArcOld.TAG, "[onScrollEnd]..。likeHasMore:" + activity.likeHasMore + ".likelastItem:" + likelastItem);
            if (likelastItem == null) {
                activity.likeHasMore = false;
            } else {
                // Offset is likedVideoLastPage times 20, so page 2 asks from item 40; an empty
                // adapter instead clears likeHasMore, stopping later loads.
                int topCount = activity.likedVideoLastPage * 20;
                activity.getUserLikeVideoList(userId, topCount);
            }
        }
    }
}
