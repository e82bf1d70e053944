/*
 * Routes clicks on the video detail screen's back, @, person and send-comment buttons to the
 * activity. The @ button works only when checkLoginState returns true; otherwise neither the @
 * action nor its event report happens. Sending a comment reports the event before calling
 * commitComment.
 */
package com.garridor.activity;

import android.view.View;

import com.garridor.app.XKApplication;
import com.garridor.util.EventReporter;
import com.garridor.util.LogUtil;

/** 视频详情页按钮监听器 */
class VideoDetailClickListener implements View.OnClickListener {
	final VideoDetailArc videoDetail;

	VideoDetailClickListener(VideoDetailArc videoDetail) {
		this.videoDetail = videoDetail;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_back:
			// 关闭视频播放界面
			videoDetail.finish();
			break;
		case R.id.at_iv:
			// 评论用户@
			if (!XKApplication.getApp().checkLoginState(videoDetail)) {
				break;
			}
			videoDetail.onClickAt();
			EventReporter.reportEvent(videoDetail, "videodetail_comment_at_click");
			break;
		case R.id.button_person:
			// 个人
			EventReporter.reportEvent(videoDetail, "videodetail_more_click");
			videoDetail.onPersonClick();
			break;
		case R.id.page_v_detail_comm_sub_btn:
			// 评论发送
			EventReporter.reportEvent(videoDetail, "videodetail_comment_publish_click");
			LogUtil.info(VideoDetailArc.TAG, "page_v_detail_comm_sub_btn....");
			videoDetail.commitComment();
			break;
		}

	}

}
