/*
 * Logs a lookup reply and starts a GroupParseThread with the body, so parsing and delivery run off
 * the Volley callback thread; req carries the opt type that thread switches on.
 */
package com.garridor.video.request;

import com.android.volley.Response;
import com.garridor.util.LogUtil;
import com.garridor.db.UserProtocol.GetUserListReq;

class GroupResponseListener implements Response.Listener<String> {
	final UserListPresenter presenter;
	final GetUserListReq req;
	
	GroupResponseListener(UserListPresenter parent, GetUserListReq req) {
		this.presenter = parent;
		this.req = req;
	}
	
	@Override
	public void onResponse(String response) {
		handleGroupResponse(response);
	}
	
	public void handleGroupResponse(String response) {
		LogUtil.debug(presenter.TAG, "[onResponse]..." + response.toString());
		new GroupParseThread(this, response).start();
	}
}
