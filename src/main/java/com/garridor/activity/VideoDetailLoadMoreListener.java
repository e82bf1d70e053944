/*
 * Load-more action for the video detail list. While comments are shown it asks CommentListManager
 * for more comments on the current video. Otherwise it calls getVideoGlist with the group
 * adapter's current item count. Nothing happens while mVideoInfo is null.
 */
package com.garridor.activity;

import com.garridor.adapter.base.ClickAction;
import com.garridor.detail.CommentListManager;

/** 监听加载更多事件 */
class VideoDetailLoadMoreListener implements ClickAction {
	final VideoDetailArc videoDetail;

	VideoDetailLoadMoreListener(VideoDetailArc videoDetail) {
		this.videoDetail = videoDetail;
	}

	@Override
	public void execute() {
		if (null != videoDetail.mVideoInfo) {
			if (videoDetail.commShow)
				CommentListManager.getInstance().requestComments(videoDetail.mVideoInfo.getVideo_id());
			else {
				int count = videoDetail.mGroupAdapter.getCount();
				videoDetail.getVideoGlist(count);
			}
		}
	}

}
