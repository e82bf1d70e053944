/*
 * Handles the back, confirm and create-chat buttons of the @-user list screen. Back and confirm
 * both set a result code for the caller and close the screen with the slide-out-to-bottom
 * animation. Confirm returns the adapter's selected users under "uidMap" with code 1, or returns
 * code 2 when nothing is selected.
 */
package com.garridor.activity;

import android.content.Intent;
import android.view.View;

import com.garridor.app.XKApplication;

/** 侦听用户的点击行为 */
class AtUserListClickListener implements View.OnClickListener {
	final AtUserListActivity atUserList;

	AtUserListClickListener(AtUserListActivity atUserList){
		this.atUserList = atUserList;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			// On back, result 2 is set only for view types 101 and 103; other types close with
			// whatever result was set before.
			if (atUserList.viewType == 101 || atUserList.viewType == 103) {
				atUserList.setResult(2);
			}
			atUserList.finish();
			atUserList.overridePendingTransition(0, R.anim.pl_slide_out_to_bottom);
			break;
		case R.id.conform_btn:
			if (atUserList.adapter.getAtUsers().isEmpty()) {
				atUserList.setResult(2);
			} else {
				if(atUserList.viewType == 101){
					// Types 101 and 103 allow at most five picks: with six or more a toast is
					// shown, the method returns early and the screen stays open.
					if(atUserList.adapter.getAtUsers().size()>5){
						XKApplication.toastMsg("只能@5个好友哦！");
						return;
					}
				}
				else if(atUserList.viewType == 103){
					if(atUserList.adapter.getAtUsers().size()>5){
						XKApplication.toastMsg("只能邀请5个好友哦！");
						return;
					}
				}
				// The launching intent is reused as the result data.
				Intent intent = atUserList.getIntent();
				intent.putExtra("uidMap", atUserList.adapter.getAtUsers());
				atUserList.setResult(1, intent);
			}
			atUserList.finish();
			atUserList.overridePendingTransition(0, R.anim.pl_slide_out_to_bottom);
			break;
		case R.id.create_chat_rl:
			AtUserListActivity.startAtUserListArc(atUserList, AtUserListActivity.to_create_chat, AtUserListActivity.Vt_to_create_chat, atUserList.title, atUserList.alterStr);
			break;
		}
	}
}
