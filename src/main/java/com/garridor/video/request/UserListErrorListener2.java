/*
 * On a Volley error, logs it, sets code 1002 on the presenter's shared userList and delivers that
 * list, the same path GroupErrorListener takes.
 */
package com.garridor.video.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garridor.util.LogUtil;

class UserListErrorListener2 implements Response.ErrorListener {
	final UserListPresenter presenter;
	
	UserListErrorListener2(UserListPresenter parent) {
		this.presenter = parent;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		LogUtil.debug(presenter.TAG, "Error: " + error.getMessage());
		presenter.userList.resCode = 1002;
		presenter.deliverResult(presenter.userList);
	}
}
