package com.garridor.activity.fragment;

import com.garridor.adapter.base.ClickAction;
import com.garridor.util.LogUtil;

/**
 * Loads the next page of the shown video list, own or liked, when scrolling reaches the end.
 */
class VideoListScrollEndListener implements ClickAction {

	final UserHomePageFragment fragment;

	VideoListScrollEndListener(final UserHomePageFragment userHomePageFragment) {
		fragment = userHomePageFragment;
	}

	@Override
	public void execute() {
		LogUtil.info(UserHomePageFragment.TAG, "[selfVideoListL]...onScrollEnd...");

		// load more
		long userId = fragment.pageUserId;
		// Each list has its own hasMore flag and page counter.
		if (fragment.mIsSelfList) {
			if (!fragment.selfHasMore) {
				return;
			}
			// No last video means there is nothing to page from, so the list is marked exhausted.
			if (fragment.videoAdapter.getLastVideo() == null) {
				fragment.selfHasMore = false;
				return;
			}
			// The page size is 20, so page 2 starts at 40. The counter is not advanced here.
			int start = (fragment.selfVideoLastPage) * 20;
			// load self video list
			fragment.getUserSelfVideoList(userId, start);
		} else {
			if (!fragment.likeHasMore) {
				return;
			}
			if (fragment.videoAdapter.getLastVideo() == null) {
				fragment.likeHasMore = false;
				return;
			}
			// load liked video list
			int start = (fragment.likedVideoLastPage) * 20;
			fragment.getUserLikeVideoList(userId, start);
		}

	}

}
