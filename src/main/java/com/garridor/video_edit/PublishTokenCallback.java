/*
 * Upload listener for the publish screen that acts only on the upload-token result. It always
 * re-enables the publish button on the UI thread, and on success moves to the group page when
 * forward info is present, otherwise to the follow page.
 */
package com.garridor.video_edit;

import com.garridor.app.XKApplication;
import com.garridor.dto.PublishVideoDto;
import com.garridor.upload.UploadManager2;
import com.garridor.util.LogUtil;

class PublishTokenCallback implements UploadManager2.UploadListener {
	final VideoPublishActivity activity;

	PublishTokenCallback(VideoPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUploadTokenRes(String path, boolean suc) {
		LogUtil.info(VideoPublishActivity.TAG, "onUploadTokenRes path: " + path + " suc:" + suc);

		// Posted whether or not the token request succeeded, so the user can press publish again
		// after a failure.
		XKApplication.postToUiThread(this.activity.enableBtnR);
		if (suc) {
			if (activity.v_forwardInfo != null) {
				this.activity.switchToGroupPage();
			}
			// 普通发布跳转
			else {
				this.activity.switchToFollowPage();
			}
		}

	}

	/**
	 * The start, progress, fail and success events are left empty; this listener reacts only to
	 * the token response.
	 */
	@Override
	public void onUploadStart(String path) {

	}

	@Override
	public void onUploadProgress(String path, float progress) {

	}

	@Override
	public void onUploadFail(String path, String errMsg) {
	}

	@Override
	public void onUploadSuc(PublishVideoDto dto) {
	}
}
