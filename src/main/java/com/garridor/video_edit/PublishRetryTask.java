/*
 * Timer task that republishes the same video under a changed detail text until the retry limit is
 * passed or no user is logged in, at which point it stops the activity's timer.
 */
package com.garridor.video_edit;

import com.garridor.app.CurrentUserStore;
import com.garridor.dto.PublishVideoDto;
import com.garridor.upload.UploadManager2;

import java.util.TimerTask;

class PublishRetryTask extends TimerTask {
	final VideoPublishActivity activity;
	final PublishVideoDto dto;

	PublishRetryTask(VideoPublishActivity activity, PublishVideoDto dto) {
		this.activity = activity;
		this.dto = dto;
	}

	@Override
	public void run() {
		long id = CurrentUserStore.getInstance().getCurrUserId();
		// testCnt is static, so the count carries over between task instances; once it exceeds
		// maxTestCnt the timer is stopped.
		if ((id == 0L) || (VideoPublishActivity.testCnt > this.activity.maxTestCnt)) {
			this.activity.stopTimer();
		} else if (CurrentUserStore.getInstance().getCurrUserId() != 0L) {
			// Appends a dash and the current count before incrementing, so detail "a" with testCnt
			// 3 becomes "a-3" and testCnt becomes 4; earlier suffixes stay and build up on later
			// runs.
			this.dto.setDetail(this.dto.getDetail() + "-" + VideoPublishActivity.testCnt++);
			UploadManager2.getInstance().startUpload(this.dto);
		}
	}
}
