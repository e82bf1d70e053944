package com.garridor.video.request;

class DelCommentParseThread extends Thread {
	final DelCommentResponseListener owner;
	final String body;
	
	DelCommentParseThread(DelCommentResponseListener parent, String body) {
		this.owner = parent;
		this.body = body;
	}
	
	@Override
	public void run() {
		// On success decCommentNum runs for the request's video id before resCode 1 is posted. Failure
		// posts 1001.
		if (BaseAction.checkResCode(body)) {
			owner.presenter.commentOptReq.resCode = 1;
			owner.presenter.dataStore.decCommentNum(owner.req.getVideoId());
		} else {
			owner.presenter.commentOptReq.resCode = 1001;
		}
		owner.presenter.postCommentOpt(owner.presenter.commentOptReq);
	}
}
