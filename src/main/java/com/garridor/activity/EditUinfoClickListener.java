/*
 * Routes clicks on the profile-edit screen by view id: the nav button closes the activity, the
 * submit text saves the user info, and the image opens the image-source popup; each click is
 * logged before and after with its view id.
 */
package com.garridor.activity;

import android.view.View;

import com.garridor.util.LogUtil;

class EditUinfoClickListener implements android.view.View.OnClickListener {
	EditUinfoClickListener(LoginEditUinfoArc activity) {
		this.activity = activity;
	}

	final LoginEditUinfoArc activity;

	@Override
	public void onClick(View v) {
		LogUtil.info(LoginEditUinfoArc.TAG, "[onClick]...start." + v.getId());
		switch (v.getId()) {
		case R.id.button_nav:
			activity.finish();
			break;
		case R.id.act_edit_uinfo_submit_tv:// 完成
			activity.saveUinfo();
			break;
		case R.id.act_edit_uinfo_iv:
			activity.popUpEditImage();
			break;
		default:
			break;
		}
		LogUtil.info(LoginEditUinfoArc.TAG, "[onClick]...end." + v.getId());
	}
}
