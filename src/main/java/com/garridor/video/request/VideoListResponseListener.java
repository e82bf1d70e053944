/*
 * Parses a video-list reply into VideoInfoDto objects on the action's shared response and sends
 * it. onResponse simply forwards to handleResponse.
 */
package com.garridor.video.request;

import com.android.volley.Response;
import com.garridor.dto.VideoInfoDto;
import com.garridor.util.LogUtil;

import java.util.List;

class VideoListResponseListener implements Response.Listener<String> {

	final GroupOptAction activity;
	
	VideoListResponseListener(GroupOptAction a) {
		activity = a;
	}
	
	@Override
	public void onResponse(String response) {
		handleResponse(response);
	}
	
	public void handleResponse(String response) {
		LogUtil.debug("GroupOptAct",
				"[onResponse]..." + response.toString());
		// A passing check sets code 1 and the video list. A failing check sets 1001 with no list.
		// sendResponse runs once either way.
		if (BaseAction.checkResCode(response)) {
			activity.response.resCode = 1;
			List<VideoInfoDto> vlist = BaseAction.parseResList(response,
					VideoInfoDto.class);
			activity.response.setVideoList(vlist);
		} else {
			activity.response.resCode = 1001;
		}
		
		activity.sendResponse();
	}
}
