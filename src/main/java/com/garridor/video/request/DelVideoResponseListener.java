/*
 * Turns the reply to a video delete into a description message that uses the presenter's msgWhat.
 * Success carries "1", puts the deleted id in obj as a Long and removes that id's entry via
 * deleteUserInfo. Failure carries the server code as text, so code 5 gives "5".
 */
package com.garridor.video.request;

import android.os.Message;

import com.android.volley.Response;
import com.garridor.util.LogUtil;

class DelVideoResponseListener implements Response.Listener<String> {
	final VideoOptPresenter presenter;
	final long videoId;
	
	DelVideoResponseListener(VideoOptPresenter parent, long videoId) {
		this.presenter = parent;
		this.videoId = videoId;
	}
	
	@Override
	public void onResponse(String response) {
		handleDelVideoResponse(response);
	}
	
	public void handleDelVideoResponse(String response) {
		LogUtil.debug(presenter.TAG, "[onResponse]..." + response.toString());
		Message msg;
		int errCode = BaseAction.getResCode(response);
		if(BaseAction.checkResCode(response)) {
			msg = presenter.obtainDescMsg(presenter.handler, presenter.msgWhat,  "1", "del video suc");
			msg.obj = (new Long(videoId));
			presenter.dataStore.deleteUserInfo(videoId);
		} else {
			msg = presenter.obtainDescMsg(presenter.handler, presenter.msgWhat,  String.valueOf(errCode), "del video err");
		}
		msg.sendToTarget();
	}
}
