/*
 * Shared by the chat screen's popups: only the close_iv id is acted on, and clicks on other views
 * fall through with no effect.
 */
package com.garridor.activity;

import android.view.View;

import com.garridor.util.PopupHelper;

class ChatDetailCloseClickListener implements View.OnClickListener {

	final ChatDetailActivity chatDetail;
	ChatDetailCloseClickListener(ChatDetailActivity chatDetail) {
		this.chatDetail = chatDetail;
	}

	/** 点击关闭按钮时关闭弹窗 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close_iv:
			PopupHelper.dismissDialog();
			break;
		}
	}

}
