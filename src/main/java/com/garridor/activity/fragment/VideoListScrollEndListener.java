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
		// Each list has its own hasMore flag.
		if (fragment.mIsSelfList) {
			if (!fragment.selfHasMore) {
				return;
			}
			// No last video means there is nothing to page from, so the list is marked exhausted.
			if (fragment.videoAdapter.getLastVideo() == null) {
				fragment.selfHasMore = false;
				return;
			}
			// lastVid is the id of the last video shown: the server answers the page after it.
			long start = fragment.videoAdapter.getLastVideo().getVideo_id();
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
			long start = fragment.videoAdapter.getLastVideo().getVideo_id();
			fragment.getUserLikeVideoList(userId, start);
		}

	}

}
