/*
 * Turns the server reply to a comment publish into a result code on the presenter's shared comment
 * result, which postCommentOpt sends to the handler. The video id and target uid are captured at
 * request time and used after the reply arrives.
 */
package com.garridor.video.request;

import com.android.volley.Response;
import com.garridor.manager.VideoInfoManager;
import com.garridor.util.LogUtil;

class CommentPostResponseListener implements Response.Listener<String> {
	final VideoOptPresenter presenter;
	final long videoId;
	final long targetUid;
	
	CommentPostResponseListener(VideoOptPresenter parent, long videoId, long targetUid) {
		this.presenter = parent;
		this.videoId = videoId;
		this.targetUid = targetUid;
	}
	
	@Override
	public void onResponse(String response) {
		handleCommentResponse(response);
	}
	
	public void handleCommentResponse(String response) {
		LogUtil.debug(presenter.TAG, "[onResponse]..." + response.toString());
		// On success, the reply's floor becomes the count and resCode 1 is posted before the local
		// comment count is raised. Server code 210 unfollows the target author and posts 201, and
		// any other code posts 1001.
		if (BaseAction.checkResCode(response)) {
			int floor = BaseAction.parseResObject(response).getIntValue("floor");
			presenter.commentOptReq.resCode = 1;
			presenter.commentOptReq.setCount(floor);
			presenter.postCommentOpt(presenter.commentOptReq);
			presenter.dataStore.incCommentNum(videoId);
        } else {
        	int errCode = BaseAction.getResCode(response);
        	LogUtil.info(presenter.TAG, "post_comm_info....errCode:"+errCode);
        	if(errCode == 210) {
        		VideoInfoManager.getInstance().unfollowAuthor(targetUid);
        		presenter.commentOptReq.resCode = 201;
        	}else {
        		presenter.commentOptReq.resCode = 1001;
        	}
			presenter.postCommentOpt(presenter.commentOptReq);
		}
	}
}
