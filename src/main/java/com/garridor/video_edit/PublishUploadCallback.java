/*
 * Forwards upload events of request type 102 to the publish activity, but only those that carry
 * video info.
 */
package com.garridor.video_edit;

import com.garridor.dto.UploadVideoInfoDto;
import com.garridor.upload.UploadManager2;

class PublishUploadCallback implements UploadManager2.UploadEventCallback {
	final VideoPublishActivity activity;

	PublishUploadCallback(VideoPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onEvent(UploadManager2.UploadEvent t) {
		// Events of any other request type, or of type 102 without video info, are ignored.
		if (t.getRequest().getType() == 102) {
			UploadVideoInfoDto videoInfo = t.getVideoInfo();
			if (videoInfo != null) {
				this.activity.onGetUploadData(videoInfo);
			}
		}
	}
}
