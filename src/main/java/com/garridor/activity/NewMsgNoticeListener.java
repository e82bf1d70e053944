/*
 * Click action that hides the new-message notice on ChatDetailActivity and resets its newMsgCnt
 * counter to zero.
 */
package com.garridor.activity;

import android.view.View;

import com.garridor.adapter.base.ClickAction;

class NewMsgNoticeListener implements ClickAction{

	final ChatDetailActivity activity;
	NewMsgNoticeListener(ChatDetailActivity act){
		activity = act;
	}
	@Override
	public void execute() {
		activity.newMsgNoticeTv.setVisibility(View.GONE);
		activity.newMsgCnt = 0;
	}
}
