/*
 * Handles clicks in a tail menu popup. Each of the three action buttons reports an analytics
 * event, builds a TailOptReq from the video id, group id and path captured at construction, starts
 * an editing or recording activity with that request as the "src" extra, and then dismisses the
 * popup. The cancel button only dismisses it.
 */
package com.garridor.tail;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.garridor.activity.R;
import com.garridor.db.UserProtocol.TailOptReq;
import com.garridor.util.EventReporter;
import com.garridor.util.PopupHelper;
import com.garridor.video_edit.VideoEditActivity;
import com.garridor.video_edit.record.VideoRecordActivity;

final class TailMenuListener implements View.OnClickListener {

	final long videoId;
	final long groupId;
	final String path;
	final Context context;

	TailMenuListener(Context context, long videoId, long groupId, String path) {
		super();
		this.context = context;
		this.videoId = videoId;
		this.groupId = groupId;
		this.path = path;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The tuya branch is the only one that sends path and record_type 5 as separate intent
		// extras; the request itself gets no keyword here.
		case R.id.button_tuya:
			EventReporter.reportEvent(context, "tailmenu_tuya_click");
			TailOptReq req = new TailOptReq();
			req.setMode(2);
			// videoId is stored in the request's user id field and groupId in its cursor field,
			// the same way in all three branches.
			req.setUserId(videoId);
			req.setLastId(0);
			req.reqType = 113002;
			req.resType = 213002;
			req.setStatus(1);
			req.setCursor(groupId);
			Intent edit = new Intent();
			edit.setClassName(context, VideoEditActivity.class.getName());
			edit.putExtra("src", req);
			edit.putExtra("path", path);
			edit.putExtra("record_type", 5);
			context.startActivity(edit);
			// The dialog is dismissed after the activity is started, so the popup closes once the
			// new screen is launched.
			PopupHelper.dismissDialog();
			break;
		// The shuangpin and jielong branches build the same request for VideoRecordActivity and
		// differ only in status, 1 here and 0 below.
		case R.id.button_shuangpin:
			EventReporter.reportEvent(context, "tailmenu_pk_click");
			req = new TailOptReq();
			req.setMode(2);
			req.setUserId(videoId);
			req.setLastId(0);
			req.reqType = 113002;
			req.resType = 213002;
			req.setStatus(1);
			req.setKeyword(path);
			req.setCursor(groupId);
			edit = new Intent();
			edit.setClassName(context, VideoRecordActivity.class.getName());
			edit.putExtra("src", req);
			context.startActivity(edit);
			PopupHelper.dismissDialog();
			break;
		case R.id.button_jielong:
			EventReporter.reportEvent(context, "tailmenu_jielong_click");
			req = new TailOptReq();
			req.setMode(2);
			req.setUserId(videoId);
			req.setLastId(0);
			req.reqType = 113002;
			req.resType = 213002;
			req.setStatus(0);
			req.setKeyword(path);
			req.setCursor(groupId);
			edit = new Intent();
			edit.setClassName(context, VideoRecordActivity.class.getName());
			edit.putExtra("src", req);
			context.startActivity(edit);
			PopupHelper.dismissDialog();
			break;
		case R.id.button_cancel:
			PopupHelper.dismissDialog();
			break;
		// Clicks from any other view are ignored and leave the dialog open.
		default:
			break;
		}
	}

}
