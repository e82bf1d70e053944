/*
 * Maps bottom-bar clicks on the main menu to page switches by string key (p_index, p_group,
 * p_self, p_chat); the camera icon calls onCameraClick instead, and any other id is ignored.
 */
package com.garridor.activity;

import android.view.View;

class MainMenuClickListener implements android.view.View.OnClickListener {
  MainMenuClickListener(MainMenuActivity activity)
  {
    this.activity = activity;
  }
	final MainMenuActivity activity;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.p_index_btn:// 首页
			activity.switchPageTo("p_index");
			break;
		case R.id.p_camera_iv:// 摄像
			activity.onCameraClick();
			break;
		case R.id.p_group_btn:// 发现
			activity.switchPageTo("p_group");
			break;
		case R.id.p_self_btn:// 个人中心
			activity.switchPageTo("p_self");
			break;
     case R.id.p_chat_btn:// 聊天
       activity.switchPageTo("p_chat");
       break;
		default:
			break;
		}
	}
}
