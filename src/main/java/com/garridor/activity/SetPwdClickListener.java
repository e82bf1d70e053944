/*
 * Routes clicks on the set-password screen: back finishes, the agreement text opens the user
 * agreement page in a web view, and the confirm button calls onCommitClick.
 */
package com.garridor.activity;

import android.view.View;
import com.garridor.config.AppConstants;

class SetPwdClickListener implements android.view.View.OnClickListener {
  SetPwdClickListener(SetPwdActivity activity) {
		this.activity = activity;
	}

	final SetPwdActivity activity;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_back:// 左上角
			activity.finish();
			break;
		case R.id.xieyi_tv:// 用户协议
			// The page path is appended to the host returned by AppConstants.hostUrl.
			WebViewActivity.startWebView(
					activity,
					AppConstants.hostUrl("http://www.site.example") + "/share/pages/agreement/index.html");
			break;
		case R.id.commit_btn:// 确定
			activity.onCommitClick();
			break;
		default:
			break;
		}
	}
}
