/*
 * Routes clicks from the publish screen's views to VideoPublishActivity by view id, logging entry
 * and exit. The send button calls hideImm, then publishVideo, and only when that returns true
 * makes publishVideoBtn unclickable and disabled. Ids not listed fall to the default case and do
 * nothing.
 */
package com.garridor.video_edit;

import android.view.View;

import com.garridor.activity.R;
import com.garridor.util.LogUtil;

class PublishClickListener implements View.OnClickListener {

	final VideoPublishActivity activity;
	
	PublishClickListener(VideoPublishActivity act) {
		activity =act;
	}
	
	@Override
	public void onClick(View v) {
		LogUtil.info(VideoPublishActivity.TAG, "[onClick]...start.");
		switch (v.getId()) {
		
		case R.id.button_back:
			activity.onClickBack();
			break;
		case R.id.button_send:
			activity.hideImm();
			LogUtil.info(VideoPublishActivity.TAG, "[onClick]...publish btn clicked.");
			if (activity.publishVideo()){
				activity.publishVideoBtn.setClickable(false);
				activity.publishVideoBtn.setEnabled(false);
			}
			break;
		case R.id.at_tv:
			activity.startAtUserListArc();
			break;
		case R.id.tail_tv:
			activity.onClickTail();
			break;
		case R.id.video_f_rl:
			activity.startGroupList();
			break;
		case R.id.share_wx_circle_iv:
			activity.onClickWxCircleCb();
			break;
		case R.id.share_wx_iv:
			activity.onClickWxCb();
			break;
		case R.id.share_qzone_iv:
			activity.onClickQzoneCb();
			break;
		case R.id.share_qq_iv:
			activity.onClickQQCb();
			break;
		case R.id.share_sina_iv:
			activity.onClickWeibo();
			break;
		default:
			break;
		}
		LogUtil.info(VideoPublishActivity.TAG, "[onClick]...end.");
	}
	
}
